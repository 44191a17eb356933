/*
 * Runs FileManager.file_copy inside a StorageSDKSynced task when subscribed, emitting a
 * FileOperationResult with a (current, grand total) Pair for each progress step. The destination's
 * free and total space are read once up front and compared with each reported grand total. The
 * last comparison decides the final callback: it either fails the emitter with a
 * SpaceWarningException, or stores and emits the per-file result list and completes. It shares the
 * active flag from FileCopier.kt.
 */
package app.files.folder

import android.util.Pair
import app.ext.safeOnError
import app.fileops.errors.SpaceWarningException
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.atomic.AtomicLong

/*
* This subscriber copies file/files and notifies its progress
*/
internal class FileCopyObservable(
        private val destinationDir: StorageSDKFileSource,
        private val selectedFiles: List<StorageSDKFileSource>?,
        private val replace: Boolean)
    : ObservableOnSubscribe<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>>) {
        object : StorageSDKSynced<List<Pair<StorageSDKFileSource, StorageSDKError>>>() {
            override fun executeAsync() {
                var destinationFile = destinationDir
                val freeSpace = FileUtils.getFreeSpace(destinationDir)
                val totalSpaceCopy = FileUtils.getTotalSpace(destinationDir)
                var enoughSpace = false
                var exceedsTotal = false
                val grandTotal = AtomicLong(0)
                if (selectedFiles != null) {
                    // A single file targets destinationDir.children(<its name>). Several files go
                    // to destinationDir itself.
                    if (selectedFiles.size == 1) {
                        destinationFile = destinationDir.children(selectedFiles.first().name)
                    }
                    FileManager.file_copy(selectedFiles.toTypedArray(), destinationFile, replace, object : FileManager.LongOperationResult {
                        override fun onProgress(currentTotalSize: Long, grandTotalSize: Long): Boolean {
                            grandTotal.set(grandTotalSize)
                            // Equal sizes count as not enough, e.g. a 64-byte batch with 64 bytes
                            // free stops the copy.
                            enoughSpace = freeSpace > grandTotalSize
                            // True when the batch is larger than the whole volume, for example 150
                            // bytes to copy onto a 100-byte volume.
                            exceedsTotal = totalSpaceCopy < grandTotalSize
                            emitter.onNext(FileOperationResult(Pair(currentTotalSize, grandTotalSize), null))
                            // Answers false once the subscriber has disposed, the shared active
                            // flag is false, or space ran short.
                            return !emitter.isDisposed && active && enoughSpace
                        }

                        override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // There is no progress guard here. If onProgress never ran,
                            // enoughSpace is still false and the result becomes a
                            // SpaceWarningException with a grand total of 0. Type codes follow
                            // copyFiles: 4 or 2 for JavaIO, 3 or 0 otherwise, the higher value
                            // when exceedsTotal is set.
                            if (!enoughSpace) {
                                val type = if (destinationDir.isJavaIO) {
                                    if (exceedsTotal) 4 else 2
                                } else {
                                    if (exceedsTotal) 3 else 0
                                }
                                emitter.safeOnError(SpaceWarningException(type, freeSpace, grandTotal.get(), OperationType.COPY))
                            } else {
                                active = true
                                // The result is set on the task before it is emitted, then the
                                // stream completes.
                                setResult(result)
                                emitter.onNext(FileOperationResult(null, result))
                                emitter.onComplete()
                            }
                        }
                    })
                }
            }
        }.executeAsync()
    }
}
