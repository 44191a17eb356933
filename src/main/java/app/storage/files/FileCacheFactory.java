/*
 * Builds a DeleteQueue from a Context and a PrefsUtils, each taken from its provider when get
 * runs, so every get call yields a separate queue object.
 */
package app.storage.files;

import android.content.Context;

import app.cache.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileCacheFactory implements Factory<DeleteQueue> {
    public final Provider<Context> contextProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;

    /**
     * Only stores the providers; nothing is fetched until get.
     */
    public FileCacheFactory(Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider) {
        this.contextProvider = contextProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override
    public DeleteQueue get() {
        // The constructor takes the context first and the PrefsUtils second.
        return new DeleteQueue(contextProvider.get(), prefsUtilsProvider.get());
    }
}
