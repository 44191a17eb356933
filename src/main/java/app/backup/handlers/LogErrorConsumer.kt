/*
 * Logs each received error through Timber after casting it to Throwable.
 */
package app.backup.handlers

import io.reactivex.functions.Consumer
import timber.log.Timber

object LogErrorConsumer : Consumer<Any> {

    override fun accept(error: Any?) {
        Timber.e(error as Throwable)
    }

}
