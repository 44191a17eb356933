/*
 * Wraps SharedPreferences in a new PrefsUtils on each get call; the preferences are fetched from
 * the provider on every call rather than kept in the factory.
 */
package app.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<PrefsUtils> {
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PrefsUtils get() {
        return new PrefsUtils(preferencesProvider.get());
    }
}
