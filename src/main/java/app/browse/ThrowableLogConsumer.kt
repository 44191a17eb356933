/*
 * Logs each throwable at error level through Timber, and does nothing else.
 */
package app.browse

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Throwable log consumer.
 *
 */
object ThrowableLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
