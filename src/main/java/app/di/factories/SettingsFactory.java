/*
 * Builds the VolumeRepository from AppModule.provideVolumeRepository, giving it a PrefsUtils and
 * an ExternalDriveManager pulled from providers on each get(), and refuses a null result.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.errors.ExternalDriveManager;
import app.audio.loader.VolumeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory {
    public final AppModule module;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    /**
     * This provider is resolved only inside get(), so building this factory does not create a
     * drive manager.
     */
    public final Provider<ExternalDriveManager> externalDriveManagerProvider;

    public SettingsFactory(AppModule module, Provider<PrefsUtils> prefsUtilsProvider, Provider<ExternalDriveManager> externalDriveManagerProvider) {
        this.module = module;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.externalDriveManagerProvider = externalDriveManagerProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // PrefsUtils is obtained before the drive manager; an exception from the first provider
        // means the second is never called.
        VolumeRepository volumeRepository = module.provideVolumeRepository(prefsUtilsProvider.get(),
                externalDriveManagerProvider.get());
        Preconditions.checkNotNull(volumeRepository, "Cannot return null from a non-@Nullable @Provides method");
        return volumeRepository;
    }
}
