/*
 * Supplies the RxPermissions from MediaModule.createRxPermissions through get(); the
 * ActivityModule-based factory in this package is a second source of the same type.
 */
package app.di.factories;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxPermissionsFactory implements Factory {
    public final MediaModule module;

    public RxPermissionsFactory(MediaModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        RxPermissions permissions = module.createRxPermissions();
        // A null from the module raises NullPointerException here instead of being returned.
        Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
        return permissions;
    }
}
