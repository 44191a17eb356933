package app.di.factories;

import app.cache.PrefsUtils;
import app.drives.ExternalDriveManager;
import app.ui.browse.ArtistFragment;
import com.selnobex.tote.ui.search.data.ISearchFileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the ArtistFragment from AppModule's provideArtistFragment, using the search repository,
 * the drive manager, PrefsUtils and the b.l.a.a loader.
 */
public final class SearchPresenterFactory implements Factory {
    public final AppModule module;
    public final Provider<ISearchFileRepository> searchFileRepositoryProvider;
    public final Provider<ExternalDriveManager> externalDriveManagerProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<b.l.a.a> loaderProvider;

    public SearchPresenterFactory(AppModule PlaybackServiceModule, Provider<ISearchFileRepository> p2,
                                  Provider<ExternalDriveManager> p3, Provider<PrefsUtils> p4,
                                  Provider<b.l.a.a> p5) {
        this.module = PlaybackServiceModule;
        this.searchFileRepositoryProvider = p2;
        this.externalDriveManagerProvider = p3;
        this.prefsUtilsProvider = p4;
        this.loaderProvider = p5;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The four providers are resolved left to right before the module runs. A new graph walk
        // happens on each get(), which reaches the search repository's own dependencies as well.
        ArtistFragment searchPresenter = module.provideArtistFragment(searchFileRepositoryProvider.get(),
                externalDriveManagerProvider.get(), prefsUtilsProvider.get(), loaderProvider.get());
        f0.a.d.b(searchPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return searchPresenter;
    }
}
