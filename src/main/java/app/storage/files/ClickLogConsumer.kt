/*
 * Writes a debug log line for every click result and ignores its value.
 */
package app.storage.files

import io.reactivex.functions.Consumer
import timber.log.Timber

object ClickLogConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        Timber.d("Click handled")
    }
}
