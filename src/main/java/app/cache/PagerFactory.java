package app.cache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call builds a new PagerHelper around whatever PrefsUtils the provider supplies.
 */
public final class PagerFactory implements Factory<PagerHelper> {
    public final Provider<PrefsUtils> cacheProvider;

    public PagerFactory(Provider<PrefsUtils> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public PagerHelper get() {
        return new PagerHelper(cacheProvider.get());
    }
}
