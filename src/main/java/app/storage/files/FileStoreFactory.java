/*
 * Returns a new FileSelection on each get call, built with no arguments; the holder class lazily
 * keeps one shared factory.
 */
package app.storage.files;

import dagger.internal.Factory;

public final class FileStoreFactory implements Factory<FileSelection> {
    @Override
    public FileSelection get() {
        return new FileSelection();
    }

    public static final class Holder {
        public static final FileStoreFactory instance = new FileStoreFactory();
    }
}
