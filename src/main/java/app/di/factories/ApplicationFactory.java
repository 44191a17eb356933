/*
 * Returns the BaseApplication held by AppModule through get(), throwing NullPointerException
 * rather than returning null.
 */
package app.di.factories;

import com.selnobex.tote.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory {
    public final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // The module is asked on every get(); nothing is cached in this factory.
        BaseApplication application = module.provideBaseApplication();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
