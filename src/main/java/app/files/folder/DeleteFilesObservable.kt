/*
 * Wraps FileManager.file_delete as an RxJava observable source. Each progress callback emits a
 * FileOperationResult holding a (current, grand total) Pair and no result. The final callback
 * emits one holding the per-file result list, then completes. Progress answers come from the
 * package-wide active flag declared in FileCopier.kt.
 */
package app.files.folder

import android.util.Pair
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
* This subscriber deletes files/folders and notifies its progress
*/
internal class DeleteFilesObservable(
        private val selectedFiles: List<StorageSDKFileSource>?)
    : ObservableOnSubscribe<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>>) {
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                // A null list starts no delete, so the observable never emits or terminates.
                if (selectedFiles != null) {
                    FileManager.file_delete(selectedFiles.toTypedArray(), object : FileManager.LongOperationResult {
                        override fun onProgress(currentTotalSize: Long, grandTotalSize: Long): Boolean {
                            emitter.onNext(FileOperationResult(Pair(currentTotalSize, grandTotalSize), null))
                            // The answer is the shared active flag, so whatever another operation
                            // last stored there decides it.
                            return active
                        }

                        override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            emitter.onNext(FileOperationResult(null, result))
                            emitter.onComplete()
                            // Puts the shared flag back to true after completion, so the next copy
                            // or delete reads true.
                            active = true
                            setResult(null)
                        }
                    })
                }
            }
        }.executeAsync()
    }
}
