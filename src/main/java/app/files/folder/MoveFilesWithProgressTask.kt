/*
 * Moves files with FileManager.file_batch_move and reports everything through a
 * FileOperationListener rather than a stream. A callback object holds the destination's free and
 * total space and the latest progress state. Each progress step updates the space checks, asks the
 * listener whether to continue, and remembers the current file path. The final callback passes the
 * result list to listener.onPartialResult with no exception, a ToteOperationCancelledException or
 * a SpaceWarningException.
 */
package app.files.folder

import android.util.Pair
import app.fileops.errors.SpaceWarningException
import app.fileops.errors.ToteOperationCancelledException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import java.util.concurrent.atomic.AtomicLong

/*
 * Move file/files and notify its progress
 */
internal class MoveFilesWithProgressTask(val destinationDir: StorageSDKFileSource,
                                         val selectedFiles: List<StorageSDKFileSource>,
                                         val listener: FileOperationListener,
                                         val replace : Boolean) : StorageSDKSynced<Void>() {

    /**
     * Moves selectedFiles, reporting progress and the outcome through listener. Cancellation and
     * lack of space arrive as the exception argument of listener.onPartialResult.
     */
    override fun executeAsync() {

        val showPathDialog = selectedFiles.size == 1
        val destinationFile = if (showPathDialog) destinationDir.children(selectedFiles.first().name)
        else destinationDir

        val resultCallBack = object : FileManager.BatchOperationResult {
            // Read when the callback object is built, just before file_batch_move, and not read
            // again during the move.
            private val freeSpace: Long = FileUtils.getFreeSpace(destinationDir)
            private val totalSpace: Long = FileUtils.getTotalSpace(destinationDir)
            private var enoughSpace = false
            private var exceedsTotal = false
            private var cancelled = false
            private val grandTotal = AtomicLong(0)
            private var lastFsObjectPath: StorageSDKFileSource? = null

            override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                grandTotal.set(progressInfo.grandTotalSize)
                enoughSpace = freeSpace > progressInfo.grandTotalSize
                exceedsTotal = totalSpace < progressInfo.grandTotalSize
                // A false answer from the listener marks the move cancelled and makes this
                // callback answer false.
                cancelled = !listener.onProgress(progressInfo.currentTotalSize, progressInfo.grandTotalSize)
                // Keeps the most recent fsObjectPath whose path differs from the stored one. This
                // is the path a cancellation exception names.
                if (lastFsObjectPath == null || lastFsObjectPath?.path != progressInfo.fsObjectPath?.path)
                    lastFsObjectPath = progressInfo.fsObjectPath
                return enoughSpace && !cancelled
            }

            override fun onResult(result: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                // Space is checked first, so a cancelled move that also ran short of space is
                // reported only as a SpaceWarningException. If onProgress never ran, enoughSpace
                // stays false and this branch is skipped, giving a space warning with a grand
                // total of 0.
                if (enoughSpace) {
                    var toteOperationCancelledException: ToteOperationCancelledException? = null
                    // A cancellation with no recorded path passes a null exception, the same as
                    // success.
                    if (cancelled && lastFsObjectPath != null) {
                        toteOperationCancelledException = ToteOperationCancelledException(lastFsObjectPath!!)
                    }
                    listener.onPartialResult(selectedFiles, result, destinationFile, toteOperationCancelledException)
                } else {
                    // Uses the same type table as the copy code, with OperationType.MOVE: 4 for
                    // JavaIO when exceedsTotal is set, else 2, and 3 or 0 for other destinations.
                    val type = if (destinationDir.isJavaIO) {
                        if (exceedsTotal) 4 else 2
                    } else {
                        if (exceedsTotal) 3 else 0
                    }
                    listener.onPartialResult(selectedFiles, result, destinationFile, SpaceWarningException(type, freeSpace, grandTotal.get(), OperationType.MOVE))
                }
            }
        }
        FileManager.file_batch_move(selectedFiles.toTypedArray(), destinationFile, replace, resultCallBack)
    }
}
