/*
 * Creates a FileClipboardHolder on each get call and hands it the FileSelection that the provider
 * returns. Whether holders share one selection depends on how that provider is scoped.
 */
package app.cache.sync;

import app.storage.files.FileSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncFactory implements Factory<FileClipboardHolder> {
    public final Provider<FileSelection> fileSelectionProvider;

    public SyncFactory(Provider<FileSelection> fileSelectionProvider) {
        this.fileSelectionProvider = fileSelectionProvider;
    }

    @Override
    public FileClipboardHolder get() {
        return new FileClipboardHolder(fileSelectionProvider.get());
    }
}
