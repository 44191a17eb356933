/*
 * Produces a new FileOpener on each get call, passing it the Context obtained from the provider at
 * that moment; the factory holds no other state.
 */
package app.storage.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTrackerFactory implements Factory<FileOpener> {
    public final Provider<Context> contextProvider;

    public FileTrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FileOpener get() {
        return new FileOpener(contextProvider.get());
    }
}
