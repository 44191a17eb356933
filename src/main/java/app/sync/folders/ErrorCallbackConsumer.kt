package app.sync.folders

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Hands the throwable to Timber.e, then runs callback for every error.
 */
class ErrorCallbackConsumer(val callback: () -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.e(it)
        callback()
    }
}
