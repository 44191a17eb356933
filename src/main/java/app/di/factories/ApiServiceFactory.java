/*
 * Turns a Retrofit instance from its provider into the ApiService via
 * NetworkModule.provideApiService, so each get() resolves Retrofit before the service is built.
 */
package app.di.factories;

import com.selnobex.tote.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory {
    public final NetworkModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
        this.module = networkModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ApiService service = module.provideApiService(retrofitProvider.get());
        // Throws NullPointerException with this message if the module yields null, so callers
        // never see a null service.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
