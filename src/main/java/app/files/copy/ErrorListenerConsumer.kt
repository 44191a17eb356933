/*
 * Logs a stream error and reports it to the optional listener with the given error list; a
 * Throwable that is not an Exception is wrapped in an IllegalStateException first.
 */
package app.files.copy

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorListenerConsumer(private val listener: FileOperationListener?, private val errors: List<StorageSDKFileSource>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        listener?.onResult(errors, null, null, null, t as? Exception ?: IllegalStateException(t))
    }

}
