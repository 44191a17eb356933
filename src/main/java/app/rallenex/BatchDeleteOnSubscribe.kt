/*
 * Starts an SDK batch delete of the given files when the Single is subscribed, passing a
 * BatchDeleteListener wrapped in ProgressListenerResult that holds the emitter.
 */
package app.rallenex

import app.files.folder.ProgressListenerResult
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class BatchDeleteOnSubscribe(
    val files: List<StorageSDKFileSource>,
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        FileManager.file_batch_delete(files.toTypedArray(), ProgressListenerResult(
            BatchDeleteListener(
                emitter
            ), files))
    }
}
