/*
 * Deletes one file through the shared file-operation runner and reports completion as a
 * Single<Boolean>. The nested listener ignores progress and per-file notices and emits true once
 * the runner reports a final result.
 */
package app.backup.files

import android.util.Pair
import app.ext.onSuccessIfNotDisposed
import app.ext.runFileOperation
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class DeleteFileOnSubscribe(private val file: StorageSDKFileSource) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        runFileOperation(listOf(file), DeleteFileOnSubscribe.DeleteFileListener(emitter))
    }

    class DeleteFileListener(private val emitter: SingleEmitter<Boolean>) : FileOperationListener {
        override fun onProgress(pc: Long, processedSize: Long): Boolean {
            return true
        }

        /**
         * Defers to the interface's default handling of partial results.
         */
        override fun onPartialResult(src: List<StorageSDKFileSource>, errors: List<Pair<StorageSDKFileSource, StorageSDKError>>, dst: StorageSDKFileSource?, ex: Exception?) {
            super.onPartialResult(src, errors, dst, ex)
        }

        override fun onFileProcessing(path: String) {

        }

        /**
         * Emits true regardless of the success, errors or ex values, so this listener never makes
         * the Single fail.
         */
        override fun onResult(src: List<StorageSDKFileSource>, success: List<StorageSDKFileSource>?, errors: List<Pair<StorageSDKFileSource, StorageSDKError>>?, dst: StorageSDKFileSource?, ex: Exception?) {
            emitter.onSuccessIfNotDisposed(true)
        }
    }
}
