/*
 * Wraps NetworkModule.provideRetrofit: each get() first obtains an OkHttpClient from its provider,
 * then has the module build Retrofit on it, then rejects null.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies Retrofit from NetworkModule, built on the client from the OkHttpClient provider.
 */
public final class RetrofitFactory implements Factory {
    public final NetworkModule module;
    /**
     * This provider is called inside get(), so the client is resolved each time Retrofit is
     * requested, not when the factory is built.
     */
    public final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> clientProvider) {
        this.module = networkModule;
        this.clientProvider = clientProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Retrofit retrofit = module.provideRetrofit(clientProvider.get());
        Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
