/*
 * Turns a callback-based delete of one storage file into an RxJava Single of Boolean. On subscribe
 * it passes the file, its DocumentFile and the owner's context to deleteFile. A listener then
 * relays the callbacks to the emitter. Only onResult settles the Single; per-file processing
 * notices are ignored.
 */
package app.storage.files

import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import app.ext.deleteFile
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FileOperationSingle<T>(
    private val owner: DeleteQueue,
    private val sourceFile: StorageSDKFileSource,
    private val documentFile: DocumentFile
) : SingleOnSubscribe<Boolean> {

    /**
     * Deletes the single source through documentFile's tree; the listener settles the emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // A fresh listener per subscription ties each delete to its own emitter.
        val listener = EmitterFileOperationListener(emitter)
        listOf(sourceFile).deleteFile(documentFile, owner.context, listener)
    }

    private class EmitterFileOperationListener(private val emitter: SingleEmitter<Boolean>) : FileOperationListener {

        override fun onFileProcessing(filePath: String) {
        }

        override fun onResult(sourceFiles: List<StorageSDKFileSource>, files: List<StorageSDKFileSource>?, errors: List<Pair<StorageSDKFileSource, StorageSDKError>>?, source: StorageSDKFileSource?, e: Exception?) {
            // Succeeds with true only when no errors or exception are passed in, otherwise false.
            emitter.safeOnSuccess(e == null && errors.isNullOrEmpty())
        }

        /**
         * Partial results go to the interface default and do not settle the emitter.
         */
        override fun onPartialResult(sourceFiles: List<StorageSDKFileSource>, list: List<Pair<StorageSDKFileSource, StorageSDKError>>, source: StorageSDKFileSource?, e: Exception?) {
            super.onPartialResult(sourceFiles, list, source, e)
        }

        /**
         * Returns true for every progress report, whatever the current and total counts are.
         */
        override fun onProgress(current: Long, total: Long): Boolean {
            return true
        }
    }
}
