/*
 * Produces the DeleteUseCase from DataModule.createDeleteUseCase with the same five inputs, in the
 * same order, that the save-to-phone factory uses. Every get() pulls a fresh value from each
 * provider, invokes the module once and rejects a null use case with a NullPointerException. Only
 * the module and the providers are kept, so no DeleteUseCase is cached here.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.files.dialog.DeleteUseCase;
import app.storage.files.BusyFilesSet;
import app.storage.files.FileSelection;
import app.browse.FolderNavigator;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory {
    public final DataModule module;
    /**
     * The constructor calls none of these providers; they run only when get() does.
     */
    public final Provider<FileSelection> fileSelectionProvider;
    public final Provider<FolderNavigator> folderNavigatorProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<FileOperationQueue> fileOperationQueueProvider;
    public final Provider<BusyFilesSet> busyFilesSetProvider;

    public ProvideRepositoryFactory(DataModule module, Provider<FileSelection> fileSelectionProvider,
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
        // Left-to-right evaluation fetches FileSelection before FolderNavigator, PrefsUtils,
        // FileOperationQueue and BusyFilesSet; if one throws, the later providers and the module
        // are not reached.
        DeleteUseCase deleteUseCase = module.createDeleteUseCase(fileSelectionProvider.get(),
                folderNavigatorProvider.get(), prefsUtilsProvider.get(), fileOperationQueueProvider.get(),
                busyFilesSetProvider.get());
        Preconditions.checkNotNull(deleteUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return deleteUseCase;
    }
}
