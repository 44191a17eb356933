package app.di.manager;

import android.content.Context;
import android.content.res.Resources;

import app.audio.loader.ImageRepository;
import app.browse.FolderNavigator;
import app.cache.PrefsUtils;
import app.rateapp.RateAppInteractor;
import app.storage.files.FileOpener;

import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NavigationHost by constructor plus field assignment. Context, Resources and PrefsUtils go
 * to the constructor; the other five are set afterwards.
 */
public final class ManagerFactory implements Factory<NavigationHost> {
    public final Provider<Context> contextProvider;
    public final Provider<RateAppInteractor> downloadHelperProvider;
    public final Provider<FileOpener> fileInfoProvider;
    public final Provider<FileOperationQueue> fileQueueProvider;
    public final Provider<ImageRepository> preferencesProvider;
    public final Provider<FolderNavigator> cacheProvider;
    public final Provider<PrefsUtils> clientProvider;
    public final Provider<Resources> resourcesProvider;

    /**
     * Parameter order differs from field order, and field names do not match their types. Wire by
     * type: provider3 is PrefsUtils, provider7 ImageRepository, provider8 FolderNavigator.
     */
    public ManagerFactory(Provider<Context> provider, Provider<Resources> provider2, Provider<PrefsUtils> provider3, Provider<RateAppInteractor> provider4, Provider<FileOpener> provider5, Provider<FileOperationQueue> provider6, Provider<ImageRepository> provider7, Provider<FolderNavigator> provider8) {
        this.contextProvider = provider;
        this.resourcesProvider = provider2;
        this.clientProvider = provider3;
        this.downloadHelperProvider = provider4;
        this.fileInfoProvider = provider5;
        this.fileQueueProvider = provider6;
        this.preferencesProvider = provider7;
        this.cacheProvider = provider8;
    }

    @Override // javax.inject.Provider
    public NavigationHost get() {
        NavigationHost navigationHost = new NavigationHost(this.contextProvider.get(), this.resourcesProvider.get(), this.clientProvider.get());
        // These fields are assigned only after construction, so the NavigationHost constructor
        // cannot use them.
        navigationHost.rateAppInteractor = this.downloadHelperProvider.get();
        navigationHost.fileOpener = this.fileInfoProvider.get();
        navigationHost.fileOperationQueue = this.fileQueueProvider.get();
        navigationHost.imageRepository = this.preferencesProvider.get();
        navigationHost.folderNavigator = this.cacheProvider.get();
        return navigationHost;
    }
}
