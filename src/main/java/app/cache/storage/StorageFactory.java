package app.cache.storage;

import android.content.Context;

import app.cache.PrefsUtils;
import app.sync.folders.DatabaseStatus;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

/**
 * Builds a DbUpdateOperationQueue from four provided dependencies, with a fresh construction on
 * each get call.
 */
public final class StorageFactory implements Factory<DbUpdateOperationQueue> {
    public final Provider<Context> contextProvider;
    public final Provider<DatabaseStatus> databaseStatusProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;

    public StorageFactory(
            Provider<Context> contextProvider,
            Provider<DatabaseStatus> databaseStatusProvider,
            Provider<EventBus> eventBusProvider,
            Provider<PrefsUtils> prefsUtilsProvider
    ) {
        this.contextProvider = contextProvider;
        this.databaseStatusProvider = databaseStatusProvider;
        this.eventBusProvider = eventBusProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override
    public DbUpdateOperationQueue get() {
        // The providers are called in the order the DbUpdateOperationQueue constructor expects:
        // context, database status, event bus, then PrefsUtils. Reordering them would pass the wrong
        // values or fail to compile.
        return new DbUpdateOperationQueue(
                contextProvider.get(),
                databaseStatusProvider.get(),
                eventBusProvider.get(),
                prefsUtilsProvider.get()
        );
    }
}
