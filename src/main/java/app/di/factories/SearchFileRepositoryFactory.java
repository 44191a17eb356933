/*
 * Builds the ISearchFileRepository by resolving a VolumeRepository and a FileUtils from their
 * providers and handing both to AppModule.provideSearchFileRepository. Each get() repeats this and
 * throws NullPointerException on a null repository.
 */
package app.di.factories;

import app.audio.loader.VolumeRepository;
import com.selnobex.tote.ui.search.data.ISearchFileRepository;
import com.selnobex.tote.utils.file.FileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFileRepositoryFactory implements Factory {
    public final AppModule module;
    public final Provider<VolumeRepository> volumeRepositoryProvider;
    public final Provider<FileUtils> fileUtilsProvider;

    public SearchFileRepositoryFactory(AppModule module, Provider<VolumeRepository> volumeRepositoryProvider, Provider<FileUtils> fileUtilsProvider) {
        this.module = module;
        this.volumeRepositoryProvider = volumeRepositoryProvider;
        this.fileUtilsProvider = fileUtilsProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // VolumeRepository is fetched before FileUtils because Java evaluates arguments left to
        // right; if that first provider throws, FileUtils is never requested.
        ISearchFileRepository repository = module.provideSearchFileRepository(volumeRepositoryProvider.get(),
                fileUtilsProvider.get());
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
