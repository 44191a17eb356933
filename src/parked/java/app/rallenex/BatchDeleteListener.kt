package app.rallenex

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.SingleEmitter
import app.ext.notifyPartialResult
import app.ext.safeOnSuccess

class BatchDeleteListener(val emitter: SingleEmitter<Boolean>) :
    FileOperationListener {
    override fun onFileStart(filePath: String) {}
    override fun onComplete(sourceFiles: List<StorageSDKFileSource>, copiedFiles: List<StorageSDKFileSource>?, skippedFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>?, destinationDir: StorageSDKFileSource?, operationError: Exception?) {
        // Emits true whatever was skipped or failed; per-file errors are not part of the result.
        emitter.safeOnSuccess(true)
    }

    override fun onError(sourceFiles: List<StorageSDKFileSource>, list: List<Pair<StorageSDKFileSource, StorageSDKError>>, destinationDir: StorageSDKFileSource?, operationError: Exception?) {
        // Errors go to notifyPartialResult; no emitter call is made here.
        notifyPartialResult(sourceFiles, list, destinationDir, operationError)
    }

    override fun shouldContinue(countFinished: Long, countTotal: Long): Boolean {
        // Never cancels, so every file in the batch is attempted.
        return true
    }

}
