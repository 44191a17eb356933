package app.cache.sync;

import app.storage.files.FileSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wraps the provided FileSelection in a new FileClipboardHolder on every get call.
 */
public final class SyncFactory implements Factory<FileClipboardHolder> {
    public final Provider<FileSelection> fileProvider;

    public SyncFactory(Provider<FileSelection> fileProvider) {
        this.fileProvider = fileProvider;
    }

    @Override
    public FileClipboardHolder get() {
        return new FileClipboardHolder(fileProvider.get());
    }
}
