/*
 * Supplies a new PagerHelper on every get call, each built around the PrefsUtils that the provider
 * returns at that time.
 */
package app.cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PagerFactory implements Factory<PagerHelper> {
    public final Provider<PrefsUtils> prefsUtilsProvider;

    public PagerFactory(Provider<PrefsUtils> prefsUtilsProvider) {
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override
    public PagerHelper get() {
        return new PagerHelper(prefsUtilsProvider.get());
    }
}
