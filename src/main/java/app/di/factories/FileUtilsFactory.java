/*
 * Returns the FileUtils from AppModule.provideFileUtils through get(), with no other inputs and no
 * caching here.
 */
package app.di.factories;

import com.selnobex.tote.utils.file.FileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileUtilsFactory implements Factory {
    public final AppModule module;

    public FileUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        FileUtils utils = module.provideFileUtils();
        // Throws NullPointerException with this message on a null result.
        Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable @Provides method");
        return utils;
    }
}
