package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient from NetworkModule, asking the module anew on every get().
 */
public final class OkHttpClientFactory implements Factory {
    public final NetworkModule module;

    public OkHttpClientFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Nothing is cached here.
        OkHttpClient client = module.provideOkHttpClient();
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
