/*
 * Supplies the RxPermissions built by an ActivityModule through get(), asking the module on each
 * call and keeping no copy itself.
 */
package app.di.factories;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityPermissionsFactory implements Factory {
    public final ActivityModule module;

    public ActivityPermissionsFactory(ActivityModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        RxPermissions permissions = module.createRxPermissions();
        // A null from createRxPermissions ends in a NullPointerException here, so get() never
        // returns null.
        Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
        return permissions;
    }
}
