package app.musicplayer

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * [Consumer] that passes the received [Throwable] on for reporting.
 */
object ErrorLoggingConsumer : Consumer<Any?> {

    override fun accept(t: Any?) {
        // A value that is not a Throwable fails this cast.
        val throwable = t as Throwable
        Timber.e(throwable)
    }
}
