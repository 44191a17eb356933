/*
 * Creates a new ObservableFileState on every get call; the nested holder lazily provides a single
 * shared factory instance.
 */
package app.storage.files;

import dagger.internal.Factory;

public final class JobFactory implements Factory<ObservableFileState> {
    @Override
    public ObservableFileState get() {
        return new ObservableFileState();
    }

    public static final class Holder {
        public static final JobFactory instance = new JobFactory();
    }
}
