/*
 * Supplies AppModule's Context both through get() and through a static provideContext method, so
 * code holding only a module can get the Context without building a factory.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory {
    public final AppModule module;

    public ContextProviderFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static Context provideContext(AppModule appModule) {
        Context context = appModule.provideContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Delegates to the static method, so both paths share the same null check.
        return provideContext(module);
    }
}
