/*
 * Dagger factory for FolderNavigator: every get call constructs a new navigator from the current
 * Resources and VolumeSession supplied by its two providers, passed in that argument order.
 */
package app.browse;

import android.content.res.Resources;

import app.audio.loader.VolumeSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomSheetDialogFactory implements Factory<FolderNavigator> {
    public final Provider<Resources> resourcesProvider;
    public final Provider<VolumeSession> volumeSessionProvider;

    public BottomSheetDialogFactory(Provider<Resources> resourcesProvider, Provider<VolumeSession> volumeSessionProvider) {
        this.resourcesProvider = resourcesProvider;
        this.volumeSessionProvider = volumeSessionProvider;
    }

    @Override // javax.inject.Provider
    public FolderNavigator get() {
        return new FolderNavigator(this.resourcesProvider.get(), this.volumeSessionProvider.get());
    }
}
