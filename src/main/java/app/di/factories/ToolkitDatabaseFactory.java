/*
 * Builds the ToolkitDatabase from AppModule.provideToolkitDatabase using a DatabaseStatus, a
 * DbUpdateOperationQueue and a PrefsUtils, each taken from its provider when get() runs. The
 * factory caches nothing, so every get() resolves all three providers and calls the module again,
 * then throws NullPointerException on a null database.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.cache.storage.DbUpdateOperationQueue;
import app.sync.folders.DatabaseStatus;
import com.selnobex.tote.database.ToolkitDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToolkitDatabaseFactory implements Factory {
    public final AppModule module;
    public final Provider<DatabaseStatus> databaseStatusProvider;
    public final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;

    public ToolkitDatabaseFactory(AppModule module, Provider<DatabaseStatus> databaseStatusProvider,
                                  Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider, Provider<PrefsUtils> prefsUtilsProvider) {
        this.module = module;
        this.databaseStatusProvider = databaseStatusProvider;
        this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Arguments resolve left to right, DatabaseStatus, then the update queue, then PrefsUtils;
        // a throwing provider stops the later ones.
        ToolkitDatabase database = module.provideToolkitDatabase(databaseStatusProvider.get(),
                dbUpdateOperationQueueProvider.get(), prefsUtilsProvider.get());
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
