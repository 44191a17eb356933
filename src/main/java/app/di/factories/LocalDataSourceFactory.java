/*
 * Derives the DatabaseStatus by passing a PrefsUtils from its provider into
 * AppModule.provideDbStatus on each get(), rejecting a null status.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.sync.folders.DatabaseStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory {
    public final AppModule module;
    public final Provider<PrefsUtils> prefsUtilsProvider;

    public LocalDataSourceFactory(AppModule module, Provider<PrefsUtils> prefsUtilsProvider) {
        this.module = module;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // PrefsUtils is fetched anew on each call, so this factory holds no state besides the
        // module and the provider.
        DatabaseStatus databaseStatus = module.provideDbStatus(prefsUtilsProvider.get());
        Preconditions.checkNotNull(databaseStatus, "Cannot return null from a non-@Nullable @Provides method");
        return databaseStatus;
    }
}
