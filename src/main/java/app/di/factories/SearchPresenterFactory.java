/*
 * Each get() resolves the search repository, drive manager, PrefsUtils and Lingver providers in
 * that order, passes them to one module call, and throws NullPointerException if the strategy
 * comes back null. Nothing is cached, so each get() asks the module again.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.errors.ExternalDriveManager;
import app.search.ItemFetchingStrategy;
import com.selnobex.tote.ui.search.data.ISearchFileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.yariksoffice.lingver.Lingver;

/**
 * Supplies the ItemFetchingStrategy from AppModule's provideSearchUseCase, using the search repository,
 * the drive manager, PrefsUtils and Lingver.
 */
public final class SearchPresenterFactory implements Factory {
    public final AppModule module;
    /**
     * All four providers stay unresolved until get(); the constructor only stores them.
     */
    public final Provider<ISearchFileRepository> searchFileRepositoryProvider;
    public final Provider<ExternalDriveManager> externalDriveManagerProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<Lingver> lingverProvider;

    public SearchPresenterFactory(AppModule module, Provider<ISearchFileRepository> searchFileRepositoryProvider,
                                  Provider<ExternalDriveManager> externalDriveManagerProvider, Provider<PrefsUtils> prefsUtilsProvider,
                                  Provider<Lingver> lingverProvider) {
        this.module = module;
        this.searchFileRepositoryProvider = searchFileRepositoryProvider;
        this.externalDriveManagerProvider = externalDriveManagerProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.lingverProvider = lingverProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Left-to-right evaluation means a failure in the search repository provider leaves the
        // other three providers and the module uncalled.
        ItemFetchingStrategy searchPresenter = module.provideSearchUseCase(searchFileRepositoryProvider.get(),
                externalDriveManagerProvider.get(), prefsUtilsProvider.get(), lingverProvider.get());
        Preconditions.checkNotNull(searchPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return searchPresenter;
    }
}
