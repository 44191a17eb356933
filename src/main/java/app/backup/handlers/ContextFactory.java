/*
 * Dagger factory that builds a FileScanner from the injected Context; each call to get creates a
 * new scanner, reading the Context provider at that moment.
 */
package app.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<FileScanner> {
    public final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FileScanner get() {
        return new FileScanner(this.contextProvider.get());
    }
}
