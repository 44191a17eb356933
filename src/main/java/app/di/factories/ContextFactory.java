/*
 * Returns the Context that MediaModule.getContext gives, through get(), and turns a null result
 * into a NullPointerException.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
    public final MediaModule module;

    public ContextFactory(MediaModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // No copy is kept; each get() asks the module.
        Context context = module.getContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
