/*
 * Returns the SharedPreferences from AppModule.provideSharedPreferences through get(), asking the
 * module each time and keeping nothing.
 */
package app.di.factories;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory {
    public final AppModule module;

    public SharedPreferencesFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        SharedPreferences preferences = module.provideSharedPreferences();
        // A null from the module becomes a NullPointerException, so injected preferences are never
        // null.
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }
}
