/*
 * Logs each received value as an error through Timber; a non-Throwable value makes the cast throw.
 */
package app.analyze.storage

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Any> {
    override fun accept(any: Any) {
        Timber.e(any as Throwable)
    }
}
