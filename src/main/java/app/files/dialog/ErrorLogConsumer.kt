/*
 * Logs each Throwable passed to it at error level and does nothing else.
 */
package app.files.dialog

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }

}
