/*
 * Logs any Throwable passed to it through Timber, as an Rx error consumer.
 */
package app.music.tracks

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
