package app.browse;

import android.content.res.Resources;

import app.audio.loader.VolumeSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FolderNavigator on every get(), taking the Resources and VolumeSession the
 * providers hand out at that moment.
 */
public final class BottomSheetDialogFactory implements Factory<FolderNavigator> {
    public final Provider<Resources> resourcesProvider;
    public final Provider<VolumeSession> settingsProvider;

    public BottomSheetDialogFactory(Provider<Resources> provider, Provider<VolumeSession> provider2) {
        this.resourcesProvider = provider;
        this.settingsProvider = provider2;
    }

    @Override // javax.inject.Provider
    public FolderNavigator get() {
        return new FolderNavigator(this.resourcesProvider.get(), this.settingsProvider.get());
    }
}
