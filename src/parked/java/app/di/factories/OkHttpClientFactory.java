package app.di.factories;

import dagger.internal.Factory;

import m0.s;

/**
 * Supplies the client of type s from NetworkModule, asking the module anew on every get().
 */
public final class OkHttpClientFactory implements Factory {
    public final NetworkModule module;

    public OkHttpClientFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Nothing is cached here.
        s client = module.provideOkHttpClient();
        f0.a.d.b(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
