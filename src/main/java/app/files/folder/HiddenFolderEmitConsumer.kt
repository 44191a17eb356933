/*
 * Completes the outer Single with the source returned by the info lookup; this is the success path
 * of CreateHiddenFolderOnSubscribe, where no folder needs creating.
 */
package app.files.folder

import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class HiddenFolderEmitConsumer(private val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<StorageSDKFileSource> {
    override fun accept(t: StorageSDKFileSource) {
        // Emits the source from getFileSourceInfo unchanged.
        emitter.safeOnSuccess(t)
    }
}
