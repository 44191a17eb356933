package app.files.dialog

import app.cache.PrefsUtils
import app.databinding.ui.navigation.FolderNavigator
import app.files.dialog.base.BaseOperation
import app.storage.files.BusyFilesSet
import app.files.storage.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType

/**
 * Adds no behaviour of its own. It only binds BaseOperation to OperationType.DUPLICATE with the
 * shared clipboard, queue and busy-files set.
 */
class DuplicateUseCase(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileClipBoard,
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
