/*
 * Dagger factory for NotificationProvider: every get call builds a new instance, asking the
 * Context and PrefsUtils providers for their current values and passing them to the constructor in
 * that order.
 */
package app.backup.restore;

import android.content.Context;

import app.cache.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressBodyFactory implements Factory<NotificationProvider> {
    public final Provider<Context> contextProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;

    public ProgressBodyFactory(Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider) {
        this.contextProvider = contextProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override // javax.inject.Provider
    public NotificationProvider get() {
        return new NotificationProvider(this.contextProvider.get(), this.prefsUtilsProvider.get());
    }
}
