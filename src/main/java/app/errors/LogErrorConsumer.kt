/*
 * Rx error consumer that logs each received throwable through Timber at error level.
 */
package app.errors

import io.reactivex.functions.Consumer
import timber.log.Timber

object LogErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
