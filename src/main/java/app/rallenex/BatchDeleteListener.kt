/*
 * Adapts the storage SDK's file-operation callbacks to an RxJava Single for a batch delete. Only
 * the final result callback completes the emitter, always with true, and per-file processing
 * callbacks do nothing.
 */
package app.rallenex

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.SingleEmitter
import app.ext.safeOnSuccess

class BatchDeleteListener(val emitter: SingleEmitter<Boolean>) :
    FileOperationListener {
    override fun onFileProcessing(filePath: String) {}
    /**
     * None of the arguments are read, so skipped files and operationError do not change the
     * emitted value.
     */
    override fun onResult(sourceFiles: List<StorageSDKFileSource>, copiedFiles: List<StorageSDKFileSource>?, skippedFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>?, destinationDir: StorageSDKFileSource?, operationError: Exception?) {
        emitter.safeOnSuccess(true)
    }

    override fun onPartialResult(sourceFiles: List<StorageSDKFileSource>, list: List<Pair<StorageSDKFileSource, StorageSDKError>>, destinationDir: StorageSDKFileSource?, operationError: Exception?) {
        // Errors go to the default onPartialResult; no emitter call is made here.
        super.onPartialResult(sourceFiles, list, destinationDir, operationError)
    }

    /**
     * Returns true on every progress tick without reading the counts.
     */
    override fun onProgress(countFinished: Long, countTotal: Long): Boolean {
        return true
    }

}
