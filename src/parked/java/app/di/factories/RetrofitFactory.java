package app.di.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

import m0.s;
import retrofit2.Retrofit;

/**
 * Supplies Retrofit from NetworkModule, built on the client from the s provider.
 */
public final class RetrofitFactory implements Factory {
    public final NetworkModule module;
    public final Provider<s> clientProvider;

    public RetrofitFactory(NetworkModule networkModule, Provider<s> provider) {
        this.module = networkModule;
        this.clientProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The client is fetched on every call, before Retrofit is built.
        Retrofit retrofit = module.provideRetrofit(clientProvider.get());
        f0.a.d.b(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
