package app.di.factories;

import app.cache.PrefsUtils;
import app.update.repository.local.AppStoreSource;
import app.rateapp.RateAppInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the RateAppInteractor from AppModule, using PrefsUtils and the AppStoreSource.
 */
public final class FileTransferFactory implements Factory {
    public final AppModule module;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<AppStoreSource> appStoreSourceProvider;

    public FileTransferFactory(AppModule module, Provider<PrefsUtils> prefsUtilsProvider, Provider<AppStoreSource> appStoreSourceProvider) {
        this.module = module;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.appStoreSourceProvider = appStoreSourceProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // PrefsUtils is resolved before the AppStoreSource. Every call builds through the module
        // again, so any caching lives outside this factory.
        RateAppInteractor interactor = module.provideAppInstallRepo(prefsUtilsProvider.get(), appStoreSourceProvider.get());
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
