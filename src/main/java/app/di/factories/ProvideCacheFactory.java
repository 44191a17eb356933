/*
 * Produces the SaveToPhoneUseCase from DataModule.createSaveToPhoneUseCase, feeding it five
 * dependencies taken from providers. Each get() resolves the five providers in argument order,
 * calls the module once, and throws NullPointerException if the module returns null. The factory
 * stores only the module and the providers, so every get() call repeats the whole chain.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.files.dialog.SaveToPhoneUseCase;
import app.storage.files.BusyFilesSet;
import app.storage.files.FileSelection;
import app.browse.FolderNavigator;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCacheFactory implements Factory {
    public final DataModule module;
    /**
     * Providers are resolved only inside get(), so building the factory creates none of these
     * dependencies.
     */
    public final Provider<FileSelection> fileSelectionProvider;
    public final Provider<FolderNavigator> folderNavigatorProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<FileOperationQueue> fileOperationQueueProvider;
    public final Provider<BusyFilesSet> busyFilesSetProvider;

    public ProvideCacheFactory(DataModule module, Provider<FileSelection> fileSelectionProvider,
                               Provider<FolderNavigator> folderNavigatorProvider, Provider<PrefsUtils> prefsUtilsProvider,
                               Provider<FileOperationQueue> fileOperationQueueProvider, Provider<BusyFilesSet> busyFilesSetProvider) {
        this.module = module;
        this.fileSelectionProvider = fileSelectionProvider;
        this.folderNavigatorProvider = folderNavigatorProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.fileOperationQueueProvider = fileOperationQueueProvider;
        this.busyFilesSetProvider = busyFilesSetProvider;
    }

    @Override
    public Object get() {
        // Arguments are evaluated left to right, FileSelection first and BusyFilesSet last; a
        // throwing provider stops the rest and the module call.
        SaveToPhoneUseCase saveToPhoneUseCase = module.createSaveToPhoneUseCase(fileSelectionProvider.get(),
                folderNavigatorProvider.get(), prefsUtilsProvider.get(), fileOperationQueueProvider.get(),
                busyFilesSetProvider.get());
        Preconditions.checkNotNull(saveToPhoneUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return saveToPhoneUseCase;
    }
}
