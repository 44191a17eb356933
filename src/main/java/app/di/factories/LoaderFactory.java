package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yariksoffice.lingver.Lingver;

/**
 * Supplies the object of type Lingver from AppModule, with no caching.
 */
public final class LoaderFactory implements Factory {
    public final AppModule module;

    public LoaderFactory(AppModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each get() delegates to the module.
        Lingver loader = module.provideLingver();
        Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }
}
