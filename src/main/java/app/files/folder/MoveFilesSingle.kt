/*
 * Moves files through FileManager.file_move inside a StorageSDKSynced task and reports completion
 * as a Single. Progress is not forwarded, so the Single only learns that the move ended and
 * succeeds with true.
 */
package app.files.folder

import android.util.Pair
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class MoveFilesSingle(
        private val selectedFiles: MutableList<StorageSDKFileSource>?,
        private val destinationDir: StorageSDKFileSource,
        private val replace : Boolean) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                // A null list starts no move, and the Single never completes.
                if (selectedFiles != null) {
                    val showPathDialog = 1 == selectedFiles.size
                    val destinationFile = if (showPathDialog) destinationDir.children(selectedFiles.first().name)
                    else destinationDir
                    FileManager.file_move(selectedFiles.toTypedArray(), destinationFile, replace, object : FileManager.LongOperationResult{
                        // Answers true until the Single's subscriber disposes.
                        override fun onProgress(currentTotalSize: Long, grandTotalSize: Long) = !emitter.isDisposed

                        override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // Succeeds with true whatever per-file errors the result list holds.
                            emitter.safeOnSuccess(true)
                            setResult(null)
                        }
                    })
                }
            }
        }.executeAsync()
    }
}
