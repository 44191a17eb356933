/*
 * Deletes storage files through FileManager.file_delete as a StorageSDKSynced task, passing
 * progress and the final per-file error list to an optional FileOperationListener.
 */
package app.files.folder

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.services.FileOperationListener

internal class DeleteFilesTask(
        val selectedFiles: List<StorageSDKFileSource>?,
        val listener: FileOperationListener?) : StorageSDKSynced<Void>() {

    override fun executeAsync() {
        if (selectedFiles != null) {
            FileManager.file_delete(selectedFiles.toTypedArray(), object : FileManager.LongOperationResult {
                override fun onProgress(currentTotalSize: Long, grandTotalSize: Long): Boolean {
                    // With no listener, every progress call answers true.
                    return listener?.onProgress(currentTotalSize, grandTotalSize) ?: true
                }

                override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                    // No destination and no exception are passed. After the listener,
                    // setResult(null) gives the task its Void result.
                    listener?.let { it.onPartialResult(selectedFiles, result, null, null) }
                    setResult(null)
                }
            })
        }
    }

}
