/*
 * Declares the storage-extension download operation as a BaseOperation of type
 * STORAGE_EXTENSION_DOWNLOAD with no clipboard. It holds a mutable, nullable list of Uris that
 * stays null until a caller assigns it.
 */
package app.files.dialog

import android.net.Uri
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType

class StorageExtensionDownloadUseCase(
    fileOperationQueue: FileOperationQueue,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    busyFilesSet: BusyFilesSet
) : BaseOperation(
    OperationType.STORAGE_EXTENSION_DOWNLOAD,
    null,
    fileOperationQueue,
    folderNavigator,
    prefsUtils,
    busyFilesSet
) {
    var uris : List<Uri>? = null

}
