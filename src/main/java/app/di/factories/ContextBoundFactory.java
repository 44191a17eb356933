/*
 * Feeds a Context from its provider into CacheModule.provideAppInstallSource and returns the
 * resulting AppStoreSource, resolving the Context anew on every get() and rejecting null.
 */
package app.di.factories;

import android.content.Context;
import app.update.repository.local.AppStoreSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AppStoreSource from CacheModule, built from a Context provider.
 */
public final class ContextBoundFactory implements Factory {
    public final CacheModule module;
    /**
     * Its get() is called inside this factory's get(), so the Context is looked up only when the
     * store source is requested.
     */
    public final Provider<Context> contextProvider;

    public ContextBoundFactory(CacheModule cacheModule, Provider<Context> contextProvider) {
        this.module = cacheModule;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AppStoreSource rateAppStore = module.provideAppInstallSource(contextProvider.get());
        Preconditions.checkNotNull(rateAppStore, "Cannot return null from a non-@Nullable @Provides method");
        return rateAppStore;
    }
}
