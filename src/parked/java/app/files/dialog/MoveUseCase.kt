package app.files.dialog

import app.cache.PrefsUtils
import app.databinding.ui.navigation.FolderNavigator
import app.files.dialog.base.BaseOperation
import app.storage.files.BusyFilesSet
import app.files.storage.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType

/**
 * Binds BaseOperation to OperationType.MOVE, with busyFileSet passed straight through to the base.
 */
class MoveUseCase(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileClipBoard,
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
