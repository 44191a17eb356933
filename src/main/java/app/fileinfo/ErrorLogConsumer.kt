/*
 * Shared singleton error handler that only logs the throwable through Timber.
 */
package app.fileinfo

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
