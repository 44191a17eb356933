/*
 * Returns the Resources from AppModule.provideResources through get(), asking the module each time
 * and keeping no copy.
 */
package app.di.factories;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory {
    public final AppModule module;

    public ResourcesFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Resources resources = module.provideResources();
        // A null from the module becomes a NullPointerException with this message.
        Preconditions.checkNotNull(resources, "Cannot return null from a non-@Nullable @Provides method");
        return resources;
    }
}
