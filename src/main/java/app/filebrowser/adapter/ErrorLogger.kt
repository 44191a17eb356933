/*
 * Rx error consumer that casts each item to Throwable and logs it through Timber.
 */
package app.filebrowser.adapter

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Any?> {
    override fun accept(item: Any?) {
        Timber.e(item as Throwable)
    }
}
