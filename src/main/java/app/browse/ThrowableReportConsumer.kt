/*
 * Passes each throwable to Timber at error level, with no other handling.
 */
package app.browse

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Throwable report consumer.
 *
 */
object ThrowableReportConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
