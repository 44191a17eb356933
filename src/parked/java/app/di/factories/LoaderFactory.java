package app.di.factories;

import dagger.internal.Factory;

/**
 * Supplies the object of type b.l.a.a from AppModule, with no caching.
 */
public final class LoaderFactory implements Factory {
    public final AppModule module;

    public LoaderFactory(AppModule PlaybackServiceModule) {
        this.module = PlaybackServiceModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each get() delegates to the module.
        b.l.a.a loader = module.provideLoader();
        f0.a.d.b(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }
}
