/*
 * Creates a fresh DefaultStore on each get call; since it needs no inputs, one shared factory
 * instance in the holder is enough.
 */
package app.cache;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<DefaultStore> {
    @Override
    public DefaultStore get() {
        return new DefaultStore();
    }

    public static final class Holder {
        public static final DefaultFactory instance = new DefaultFactory();
    }
}
