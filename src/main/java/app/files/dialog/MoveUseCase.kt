/*
 * Declares the move operation as a BaseOperation with OperationType.MOVE. Its clipboard is the one
 * MoveRunnable stages, and the one CommitOnDismissListener releases and resets.
 */
package app.files.dialog

import app.cache.PrefsUtils
import app.browse.FolderNavigator
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType

class MoveUseCase(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileSelection,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    busyFileSet: BusyFilesSet
) : BaseOperation(
    OperationType.MOVE,
    fileClipBoard,
    fileOperationQueue,
    folderNavigator,
    prefsUtils,
    busyFileSet
)
