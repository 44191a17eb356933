/*
 * Declares the duplicate operation. All of its behavior comes from BaseOperation, set to
 * OperationType.DUPLICATE with the same queue, clipboard, navigator, preferences and busy set that
 * the other use cases take.
 */
package app.files.dialog

import app.cache.PrefsUtils
import app.browse.FolderNavigator
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType

class DuplicateUseCase(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileSelection,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    busyFilesSet: BusyFilesSet
) : BaseOperation(
    OperationType.DUPLICATE,
    fileClipBoard,
    fileOperationQueue,
    folderNavigator,
    prefsUtils,
    busyFilesSet
)
