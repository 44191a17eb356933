/*
 * Turns an error from a conflict-check stream into the outcome of the held Single, logging every
 * error first.
 */
package app.storage.files

import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import java.util.NoSuchElementException
import timber.log.Timber

class ConflictErrorHandler(private val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        // A NoSuchElementException counts as success with true; any other error fails the Single
        // with that same error.
        if (error is NoSuchElementException) {
            emitter.safeOnSuccess(true)
        } else {
            emitter.safeOnError(error)
        }
    }
}
