/*
 * Builds a new AppContextStore on each get call, taking the Context from the injected provider at
 * that moment rather than when the factory is built.
 */
package app.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<AppContextStore> {
    public final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextStore get() {
        return new AppContextStore(contextProvider.get());
    }
}
