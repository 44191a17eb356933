/*
 * Runs one FileManager.file_batch_copy and turns its callbacks into FileOperationListener calls.
 * The callback's fields are shared state: onProgress records finished paths, checks the grand
 * total against a snapshot of free and total space, and decides whether copying goes on. onResult
 * then reports either a plain result or a SpaceWarningException built from that state.
 */
package app.files.folder

import android.util.Pair
import app.fileops.errors.OperationCancelledException
import app.fileops.errors.SpaceWarningException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import java.util.concurrent.atomic.AtomicLong

class BatchCopyTask(private val destinationDir: StorageSDKFileSource, private val listener: FileOperationListener, private val list: List<StorageSDKFileSource>, private val recursive: Boolean) : StorageSDKSynced<Void>() {
    override fun executeAsync() {
        var destination = destinationDir
        val callback = object : FileManager.BatchOperationResult {

            // Path being copied when the listener first refused to continue. It is set once and
            // then triggers onPathStopped and the cancelled error in onResult.
            private var stoppedPath: String? = null
            private var stopped = false // True while the free space can hold the copied data
            private var exceeds = false // Copied data is larger than the total space
            private var progressed = false
            private var lastPath: StorageSDKFileSource? = null
            // Both space figures are read once, when the callback is created, so every progress
            // check compares against that snapshot.
            private val availableSpace = FileUtils.getFreeSpace(destinationDir)
            private val totalSpace = FileUtils.getTotalSpace(destinationDir)
            private val sources = arrayListOf<StorageSDKFileSource>()
            private val total = AtomicLong(0)

            override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                total.set(progressInfo.grandTotalSize)
                // A path joins sources once progress has moved on to an entry with a
                // different name, or when the batch reports its result after running to its end.
                if (lastPath?.name != progressInfo.fsObjectPath?.name) {
                    lastPath?.let { sources.add(it) }
                    lastPath = progressInfo.fsObjectPath
                }
                progressed = true
                // Example: with 500 free and a grand total of 800, stopped becomes false, so this
                // call returns false and the batch halts even if the listener said continue.
                stopped = availableSpace > progressInfo.grandTotalSize
                exceeds = totalSpace < progressInfo.grandTotalSize
                val cont = listener.onProgress(progressInfo.currentTotalSize, progressInfo.grandTotalSize)
                if (!cont && stoppedPath == null) {
                    stoppedPath = progressInfo.fsObjectPath?.path
                }
                if (progressInfo.grandTotalSize > 0L) progressInfo.grandTotalSize
                return cont.and(stopped)
            }

            override fun onResult(results: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                // The last path is counted only when the listener did not stop the copy and the
                // data fit in free space.
                if (stoppedPath == null && stopped) lastPath?.let { sources.add(it) }
                stoppedPath?.let {
                    listener.onPathStopped(it)
                }
                // Example: if the listener stops while space suffices, a plain result carries
                // OperationCancelledException. If the data did not fit, the warning is sent
                // instead, even when the listener also stopped.
                if (stopped || !progressed)
                    listener.onResult(
                            list, sources,
                            results.filterTo(arrayListOf()) { !it.second.isNoError },
                            destination,
                            if (stoppedPath != null) OperationCancelledException() else null
                    )
                else {
                    // Example: a non-java.io destination with 1000 total and a grand total of 1500
                    // makes exceeds true and gives code 3; a java.io destination gives 4.
                    val which = if (destinationDir.isJavaIO) if (exceeds) 4 else 2 else if (exceeds) 3 else 0
                    listener.onResult(
                            list, sources,
                            results.filterTo(arrayListOf()) { !it.second.isNoError },
                            destination,
                            SpaceWarningException(which, availableSpace, total.get(), OperationType.COPY)
                    )
                }
            }

        }
        // onResult reads destination when it runs, which is after this reassignment, so it reports
        // the child rather than destinationDir.
        if (list.size == 1) destination = destinationDir.children(list.first().name)
        FileManager.file_batch_copy(list.toTypedArray(), destination, recursive, callback)
    }
}
