/*
 * Forwards an error to the single emitter unless that emitter is already disposed, in which case a
 * late failure is silently dropped.
 */
package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import app.ext.safeOnError
import io.reactivex.functions.Consumer

class EmitErrorConsumer(private val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (!emitter.isDisposed) emitter.safeOnError(t)
    }

}
