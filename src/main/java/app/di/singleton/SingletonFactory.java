/*
 * Dagger factory with no inputs that hands out a new NotificationAdapter on every get call; one
 * shared factory instance lives in InstanceHolder.
 */
package app.di.singleton;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<NotificationAdapter> {

    public static final class InstanceHolder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();
    }

    @Override // javax.inject.Provider
    public NotificationAdapter get() {
        return new NotificationAdapter();
    }
}
