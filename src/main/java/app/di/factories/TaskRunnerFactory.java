/*
 * Supplies the Uploader returned by AppModule.provideHistoryManager through get(), with no inputs
 * besides the module.
 */
package app.di.factories;

import app.battery.Uploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskRunnerFactory implements Factory {
    public final AppModule module;

    public TaskRunnerFactory(AppModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Uploader uploader = module.provideHistoryManager();
        // Throws NullPointerException with this message on a null uploader.
        Preconditions.checkNotNull(uploader, "Cannot return null from a non-@Nullable @Provides method");
        return uploader;
    }
}
