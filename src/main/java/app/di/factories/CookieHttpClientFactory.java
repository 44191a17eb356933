/*
 * Builds an OkHttpClient from NetworkModule.provideCookieOkHttpClient, handing it the CookieJar
 * pulled from its provider on each get(), and refuses a null client.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.CookieJar;

/**
 * Supplies a second OkHttpClient, built from the CookieJar provider by NetworkModule.
 */
public final class CookieHttpClientFactory implements Factory {
    public final NetworkModule module;
    /**
     * This provider is called inside get(), once per request, so the jar is obtained only when a
     * client is asked for.
     */
    public final Provider<CookieJar> cookieJarProvider;

    public CookieHttpClientFactory(NetworkModule networkModule, Provider<CookieJar> cookieJarProvider) {
        this.module = networkModule;
        this.cookieJarProvider = cookieJarProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        OkHttpClient client = module.provideCookieOkHttpClient(cookieJarProvider.get());
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
