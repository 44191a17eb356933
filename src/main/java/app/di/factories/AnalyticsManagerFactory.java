/*
 * Builds the AnalyticsManager by pulling a PrefsUtils from its provider and passing it to
 * AppModule.provideAnalyticsManager on every get(), then rejecting a null result.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import com.selnobex.tote.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsManagerFactory implements Factory {
    public final AppModule module;
    /**
     * This provider is called only inside get(), so building the factory resolves no PrefsUtils.
     */
    public final Provider<PrefsUtils> prefsUtilsProvider;

    public AnalyticsManagerFactory(AppModule module, Provider<PrefsUtils> prefsUtilsProvider) {
        this.module = module;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AnalyticsManager manager = module.provideAnalyticsManager(prefsUtilsProvider.get());
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
