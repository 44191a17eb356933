/*
 * Completes the Single passed in with the source it receives; unlike EmitErrorConsumer, it does
 * not check isDisposed first.
 */
package app.files.folder

import io.reactivex.SingleEmitter
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class SourceEmitConsumer(private val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<StorageSDKFileSource> {
    override fun accept(t: StorageSDKFileSource) {
        // Each source is forwarded to the emitter.
        emitter.safeOnSuccess(t)
    }
}
