/*
 * Completes a waiting Single with the folder it receives; CreateFolderIfMissing uses it so a
 * folder whose lookup succeeds is emitted as is.
 */
package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * @property emitter Emits the [StorageSDKFileSource] as success.
 */
class EmitSuccessConsumer(private val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<StorageSDKFileSource> {

    override fun accept(t: StorageSDKFileSource) {
        emitter.safeOnSuccess(t)
    }
}
