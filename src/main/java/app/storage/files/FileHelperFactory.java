/*
 * Makes a new BusyFilesSet on every get call; the nested holder keeps one factory, created when
 * the holder is first accessed.
 */
package app.storage.files;

import dagger.internal.Factory;

public final class FileHelperFactory implements Factory<BusyFilesSet> {
    @Override
    public BusyFilesSet get() {
        return new BusyFilesSet();
    }

    public static final class Holder {
        public static final FileHelperFactory instance = new FileHelperFactory();
    }
}
