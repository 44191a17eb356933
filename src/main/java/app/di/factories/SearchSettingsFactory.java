/*
 * Derives the MediaIndex by passing a DatabaseStatus from its provider to
 * AppModule.provideDatabaseStatusHelper on each get(), and rejects a null index.
 */
package app.di.factories;

import app.sync.folders.DatabaseStatus;
import app.sync.folders.MediaIndex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchSettingsFactory implements Factory {
    public final AppModule module;
    public final Provider<DatabaseStatus> databaseStatusProvider;

    public SearchSettingsFactory(AppModule module, Provider<DatabaseStatus> databaseStatusProvider) {
        this.module = module;
        this.databaseStatusProvider = databaseStatusProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The status provider is resolved on each call; this factory keeps neither the status nor
        // the index.
        MediaIndex mediaIndex = module.provideDatabaseStatusHelper(databaseStatusProvider.get());
        Preconditions.checkNotNull(mediaIndex, "Cannot return null from a non-@Nullable @Provides method");
        return mediaIndex;
    }
}
