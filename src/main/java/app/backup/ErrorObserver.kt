/*
 * Forwards an error to the wrapped emitter through safeOnError; the argument is cast to Throwable,
 * so any other type throws.
 */
package app.backup

import app.ext.safeOnError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class ErrorObserver(private val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<Any> {
    override fun accept(error: Any) = emitter.safeOnError(error as Throwable)
}
