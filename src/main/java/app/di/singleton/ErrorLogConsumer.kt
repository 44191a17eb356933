/*
 * Sends each received Throwable to Timber's error log and does nothing else.
 */
package app.di.singleton

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
