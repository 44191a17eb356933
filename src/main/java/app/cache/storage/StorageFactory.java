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
    public final Provider<DatabaseStatus> sessionProvider;
    public final Provider<EventBus> clockProvider;
    public final Provider<PrefsUtils> cacheProvider;

    public StorageFactory(
            Provider<Context> contextProvider,
            Provider<DatabaseStatus> sessionProvider,
            Provider<EventBus> clockProvider,
            Provider<PrefsUtils> cacheProvider
    ) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public DbUpdateOperationQueue get() {
        // The providers are called in the order the DbUpdateOperationQueue constructor expects:
        // context, session, clock, then cache. Reordering them would pass the wrong values or fail
        // to compile.
        return new DbUpdateOperationQueue(
                contextProvider.get(),
                sessionProvider.get(),
                clockProvider.get(),
                cacheProvider.get()
        );
    }
}
