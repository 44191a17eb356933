/*
 * Wraps a single batch delete call in an RxJava Observable of FileOperationStatus values. On
 * subscribe, every source is handed to FileManager.file_batch_delete together with a callback.
 * onProgress tracks which path is being processed, records it once its progress reaches the
 * current total, and emits a progress status. onResult ends the stream either with one success
 * status followed by completion, or with a failure error. The callback state (currentFile and
 * completedFiles) is created per subscription, so each subscriber starts its own delete run.
 */
package app.fileoperation

import android.util.Pair
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BatchDeleteEmitter(private val files: List<StorageSDKFileSource>) :
    ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        var currentFile: StorageSDKFileSource? = null
        val completedFiles = mutableListOf<StorageSDKFileSource>()
        val callback = object : FileManager.BatchOperationResult {
            override fun onResult(errorsTrigger: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                if (errorsTrigger.isEmpty()) {
                    emitter.safeOnNext(
                        FileOperationSuccess(
                            successList = files.toList(),
                            failedList = listOf(),
                            selectedList = files.toList()
                        )
                    )
                    emitter.safeOnComplete()
                } else {
                    // This takes the error of the first pair not flagged as no-error. If every
                    // entry is flagged no-error, s is null and the generic Exception below is used
                    // instead.
                    val s = errorsTrigger.filter { !it.second.isNoError }.firstOrNull()?.second
                    emitter.safeOnError(
                        FileOperationFailure(
                            files.toList(),
                            completedFiles,
                            error = s?.let { DeviceException(it) } ?: run {
                                Exception("Something went wrong")
                            }
                        )
                    )
                }
            }

            override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                if (currentFile != null) {
                    // The tracked file only changes when the reported path differs, so repeated
                    // callbacks for one file keep the same currentFile.
                    if (currentFile!!.path != progressInfo.fsObjectPath?.path)
                        currentFile = progressInfo.fsObjectPath
                } else {
                    currentFile = progressInfo.fsObjectPath
                }

                // A file counts as done when currentItemProgress equals currentTotalSize. For
                // example, a report of 500 of 500 adds currentFile to completedFiles.
                if (progressInfo.currentItemProgress == progressInfo.currentTotalSize) {
                    currentFile?.let { completedFiles.add(it) }
                }

                emitter.safeOnNext(
                    FileOperationProgress(
                        progressInfo.currentTotalSize,
                        progressInfo.grandTotalSize
                    )
                )
                // This reports whether the subscriber is still listening: it returns false once
                // the stream has been disposed.
                return !emitter.isDisposed
            }
        }
        FileManager.file_batch_delete(files.toTypedArray(), callback)
    }

}
