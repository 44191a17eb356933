/*
 * Single source that moves a file to a sibling named fileName in the same parent folder through
 * FileManager.file_move. It succeeds with the new child source or fails on the first error in the
 * result list. For example, moving b.txt with fileName c.txt yields the source of c.txt under
 * b.txt's parent.
 */
package app.storage.files

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.ext.safeOnError
import app.ext.safeOnSuccess

class SingleFileMove(
        private val source: StorageSDKFileSource,
        private val fileName: String
) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                FileManager.file_move(source, source.parent().children(fileName), false, object : FileManager.LongOperationResult {
                    // Success is reported with the new child source unless the result list
                    // holds errors.
                    override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                        setResult(null)
                        // A pair whose error part is null stands for a source that moved without
                        // error.
                        val failed = result.firstOrNull { it.second != null }
                        if (failed != null) {
                            // The error's text becomes the exception message, and the remaining
                            // pairs are not reported.
                            emitter.safeOnError(RuntimeException(failed.second.toString()))
                            return
                        }
                        emitter.safeOnSuccess(source.parent().children(fileName))
                    }

                    override fun onProgress(increment: Long, total: Long): Boolean {
                        // Returning true for every progress update lets the move run on.
                        return true
                    }
                })
            }
        }.executeAsync()
    }
}
