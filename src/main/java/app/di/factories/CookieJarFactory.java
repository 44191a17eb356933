/*
 * Returns the CookieJar from NetworkModule.provideCookieJar through get(), with a null check and
 * no caching in this class.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory {
    public final NetworkModule module;

    public CookieJarFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        CookieJar jar = module.provideCookieJar();
        // Throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(jar, "Cannot return null from a non-@Nullable @Provides method");
        return jar;
    }
}
