/*
 * Holds the package-wide active flag and copyFiles, which runs FileManager.file_batch_copy inside
 * a StorageSDKSynced task and exposes it as an Observable. The destination's free and total space
 * are read once before the copy starts. Each progress callback emits a (current, grand total) Pair
 * and updates the space checks. The final callback then either fails with a SpaceWarningException
 * or emits the result list and completes.
 */
package app.files.folder

import android.util.Pair
import app.fileops.errors.SpaceWarningException
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicLong

/**
 * Shared mutable flag that the copy and delete progress callbacks return to FileManager. Their
 * success completions set it back to true.
 */
var active = true

fun copyFiles(fileList: List<StorageSDKFileSource>?,
              destinationDir: StorageSDKFileSource,
              replace: Boolean) = Observable.create<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> { emitter ->
    object : StorageSDKSynced<List<Pair<StorageSDKFileSource, StorageSDKError>>>() {
        override fun executeAsync() {
            var target = destinationDir
            val freeSpace = FileUtils.getFreeSpace(destinationDir)
            val totalSpace = FileUtils.getTotalSpace(destinationDir)
            var enoughSpace = false
            var exceedsTotal = false
            var receivedProgress = false
            val grandTotal = AtomicLong(0)
            // A null list starts no copy, so the Observable never emits or terminates.
            if (fileList != null) {
                // With exactly one file, the target becomes destinationDir.children(<that file's
                // name>). For example, a single a.txt targets destinationDir.children("a.txt"),
                // while two or more files use destinationDir itself.
                if (fileList.size == 1) {
                    target = destinationDir.children(fileList.first().name)
                }
                FileManager.file_batch_copy(fileList.toTypedArray(), target, replace, object : FileManager.BatchOperationResult {
                    override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                        grandTotal.set(progressInfo.grandTotalSize)
                        receivedProgress = true
                        // The comparison is strict, so free space equal to the grand total counts
                        // as not enough and the callback answers false.
                        enoughSpace = freeSpace > progressInfo.grandTotalSize
                        exceedsTotal = totalSpace < freeSpace
                        emitter.onNext(FileOperationResult(Pair(progressInfo.currentTotalSize, progressInfo. grandTotalSize), null))
                        return active && enoughSpace
                    }

                    override fun onResult(result: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                        // enoughSpace starts false, so receivedProgress keeps a copy that never
                        // reported progress on the success path. The type code is 4 for a JavaIO
                        // destination when exceedsTotal is set and 2 when it is not. Other
                        // destinations give 3 or 0.
                        if (!enoughSpace && receivedProgress) {
                            val type = if (destinationDir.isJavaIO) {
                                if (exceedsTotal) 4 else 2
                            } else {
                                if (exceedsTotal) 3 else 0
                            }
                            // onError is skipped once the subscriber has disposed.
                            if (!emitter.isDisposed) {
                                emitter.onError(SpaceWarningException(type, freeSpace, grandTotal.get(), OperationType.COPY))
                            }
                        } else {
                            active = true
                            emitter.onNext(FileOperationResult(null, result))
                            emitter.onComplete()
                        }
                    }
                })
            }
        }
    }.executeAsync()
}
