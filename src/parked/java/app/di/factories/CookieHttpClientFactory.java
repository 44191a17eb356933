package app.di.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

import m0.s;
import okhttp3.CookieJar;

/**
 * Supplies a second client of type s, built from the CookieJar provider by NetworkModule.
 */
public final class CookieHttpClientFactory implements Factory {
    public final NetworkModule module;
    public final Provider<CookieJar> cookieJarProvider;

    public CookieHttpClientFactory(NetworkModule networkModule, Provider<CookieJar> provider) {
        this.module = networkModule;
        this.cookieJarProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The jar is fetched first on every call, then passed to the module.
        s client = module.provideCookieHttpClient(cookieJarProvider.get());
        f0.a.d.b(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
