/*
 * Builds a new CachePolicy on each get call from two collaborators, PrefsUtils and DatabaseStatus,
 * both fetched from their providers at call time.
 */
package app.cache.policy;

import app.cache.PrefsUtils;
import app.sync.folders.DatabaseStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolicyFactory implements Factory<CachePolicy> {
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<DatabaseStatus> databaseStatusProvider;

    public PolicyFactory(Provider<PrefsUtils> prefsUtilsProvider, Provider<DatabaseStatus> databaseStatusProvider) {
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.databaseStatusProvider = databaseStatusProvider;
    }

    /**
     * Arguments follow the CachePolicy constructor's order: preferences first, database status
     * second.
     */
    @Override
    public CachePolicy get() {
        return new CachePolicy(this.prefsUtilsProvider.get(), this.databaseStatusProvider.get());
    }
}
