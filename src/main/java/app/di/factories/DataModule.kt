/*
 * Supplies Dagger with one provider per file operation and a final provider that gathers all eight
 * into a FileOperationsController together with the application. The shared collaborators
 * (selection, navigator, preferences, queues, busy-file set) are bound elsewhere in the graph and
 * only passed through here. No provider carries a scope annotation, so Dagger builds a fresh
 * operation object for every injection, including the ones fed into the controller.
 */
package app.di.factories

import android.app.Application
import app.cache.PrefsUtils
import app.cache.storage.DbUpdateOperationQueue
import app.browse.FolderNavigator
import app.files.dialog.CopyOperation
import app.files.dialog.CreateFolderOperation
import app.files.dialog.DeleteUseCase
import app.files.dialog.DuplicateUseCase
import app.files.dialog.FileOperationsController
import app.files.dialog.MoveUseCase
import app.files.dialog.RenameOperation
import app.files.dialog.SaveToPhoneUseCase
import app.files.dialog.StorageExtensionDownloadUseCase
import app.rateapp.RateAppInteractor
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import com.selnobex.tote.utils.file.FileOperationQueue
import dagger.Module
import dagger.Provides

@Module
open class DataModule(private val application: Application) {

    /**
     * The constructor takes the file operation queue first and the selection second, unlike this
     * parameter list; the same reordering recurs in the delete, duplicate, save-to-phone and move
     * providers.
     */
    @Provides
    fun createCopyUseCase(fileClipBoard: FileSelection, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                          fileOperationQueue: FileOperationQueue, busyFilesSet: BusyFilesSet) =
            CopyOperation(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, busyFilesSet)

    /**
     * Folder creation goes through DbUpdateOperationQueue instead of the file operation queue and
     * needs no selection.
     */
    @Provides
    fun createCreateNewFolderUseCase(dbUpdateOperationQueue: DbUpdateOperationQueue, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils, busyFilesSet: BusyFilesSet) =
            CreateFolderOperation(dbUpdateOperationQueue, folderNavigator, prefsUtils, busyFilesSet)

    @Provides
    fun createDeleteUseCase(fileClipBoard: FileSelection, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                            fileOperationQueue: FileOperationQueue, busyFilesSet: BusyFilesSet) =
            DeleteUseCase(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, busyFilesSet)

    @Provides
    fun createDuplicateUseCase(fileClipBoard: FileSelection, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                               fileOperationQueue: FileOperationQueue, busyFilesSet: BusyFilesSet) =
            DuplicateUseCase(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, busyFilesSet)

    /**
     * Rename is the only operation wired to both queues and to RateAppInteractor.
     */
    @Provides
    fun createRenameUseCase(dbUpdateOperationQueue: DbUpdateOperationQueue, rateAppInteractor: RateAppInteractor, fileClipBoard: FileSelection, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                            fileOperationQueue: FileOperationQueue, busyFilesSet: BusyFilesSet) =
            RenameOperation(dbUpdateOperationQueue, rateAppInteractor, fileClipBoard, folderNavigator, prefsUtils, fileOperationQueue, busyFilesSet)

    @Provides
    fun createSaveToPhoneUseCase(fileClipBoard: FileSelection, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                                 fileOperationQueue: FileOperationQueue, busyFilesSet: BusyFilesSet) =
            SaveToPhoneUseCase(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, busyFilesSet)

    @Provides
    fun createMoveUseCase(fileClipBoard: FileSelection, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                          fileOperationQueue: FileOperationQueue, busyFilesSet: BusyFilesSet) =
            MoveUseCase(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, busyFilesSet)

    /**
     * Takes no FileSelection, unlike the other operations built on the file operation queue.
     */
    @Provides
    fun createStorageExtensionDownloadUseCase(fileOperationQueue: FileOperationQueue, folderNavigator: FolderNavigator, prefsUtils: PrefsUtils,
                                              busyFilesSet: BusyFilesSet) =
            StorageExtensionDownloadUseCase(fileOperationQueue, folderNavigator, prefsUtils, busyFilesSet)

    /**
     * Each argument is a new instance from the providers above; they are forwarded positionally in
     * the order declared, followed by the application held by this module.
     */
    @Provides
    fun createUseCaseBundle(duplicateUseCase: DuplicateUseCase, moveUseCase: MoveUseCase, saveToPhoneUseCase: SaveToPhoneUseCase,
                            copyUseCase: CopyOperation, deleteUseCase: DeleteUseCase, createNewFolderUseCase: CreateFolderOperation,
                            renameUseCase: RenameOperation, storageExtentionDownloadUseCase: StorageExtensionDownloadUseCase) =
            FileOperationsController(
                    duplicateUseCase, moveUseCase, saveToPhoneUseCase, copyUseCase, deleteUseCase,
                    createNewFolderUseCase, renameUseCase, storageExtentionDownloadUseCase, application)
}
