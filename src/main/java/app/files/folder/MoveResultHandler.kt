/*
 * Progress and result callback for MoveFilesTask. Progress goes to the task's listener, whose
 * answer is returned. The result goes to listener.onPartialResult with the move destination, and
 * then the task's result is set to null.
 */
package app.files.folder

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource

internal class MoveResultHandler(private val destinationDir: StorageSDKFileSource,
                                 private val task: MoveFilesTask) : FileManager.LongOperationResult {

    override fun onProgress(currentTotalSize: Long, grandTotalSize: Long): Boolean {
       return task.listener.onProgress(currentTotalSize, grandTotalSize)
    }

    override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
        // orEmpty covers the task's nullable list, though MoveFilesTask builds this handler only
        // when its list is non-null.
        task.listener.onPartialResult(task.selectedFiles.orEmpty(), result, destinationDir, null)
        task.setResult(null)
    }
}
