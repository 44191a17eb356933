/*
 * Dagger factory that assembles a NavigationHost in two stages: three dependencies go through its
 * constructor, and five more are written straight into its fields once it exists. Each get call
 * builds a new host and pulls a value from all eight providers at that point, so the scope of
 * those providers decides whether instances are shared. The returned host is complete only after
 * every field assignment has run.
 */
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

public final class ManagerFactory implements Factory<NavigationHost> {
    public final Provider<Context> contextProvider;
    public final Provider<RateAppInteractor> rateAppInteractorProvider;
    public final Provider<FileOpener> fileOpenerProvider;
    public final Provider<FileOperationQueue> fileOperationQueueProvider;
    public final Provider<ImageRepository> imageRepositoryProvider;
    public final Provider<FolderNavigator> folderNavigatorProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<Resources> resourcesProvider;

    /**
     * Parameter order differs from field order; each parameter is stored in the field of the same
     * name.
     */
    public ManagerFactory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<PrefsUtils> prefsUtilsProvider, Provider<RateAppInteractor> rateAppInteractorProvider, Provider<FileOpener> fileOpenerProvider, Provider<FileOperationQueue> fileOperationQueueProvider, Provider<ImageRepository> imageRepositoryProvider, Provider<FolderNavigator> folderNavigatorProvider) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.rateAppInteractorProvider = rateAppInteractorProvider;
        this.fileOpenerProvider = fileOpenerProvider;
        this.fileOperationQueueProvider = fileOperationQueueProvider;
        this.imageRepositoryProvider = imageRepositoryProvider;
        this.folderNavigatorProvider = folderNavigatorProvider;
    }

    @Override // javax.inject.Provider
    public NavigationHost get() {
        // Only Context, Resources and PrefsUtils are available inside the NavigationHost
        // constructor; the five field-injected collaborators are not yet set by this factory while
        // that constructor runs, so constructor code must not depend on them.
        NavigationHost navigationHost = new NavigationHost(this.contextProvider.get(), this.resourcesProvider.get(), this.prefsUtilsProvider.get());
        navigationHost.rateAppInteractor = this.rateAppInteractorProvider.get();
        navigationHost.fileOpener = this.fileOpenerProvider.get();
        navigationHost.fileOperationQueue = this.fileOperationQueueProvider.get();
        navigationHost.imageRepository = this.imageRepositoryProvider.get();
        navigationHost.folderNavigator = this.folderNavigatorProvider.get();
        // Returned only after all five assignments, so callers never receive a partly filled host.
        return navigationHost;
    }
}
