/*
 * Logs a theme-label loading error through Timber, casting the argument to Throwable.
 */
package app.settings.theme

import io.reactivex.functions.Consumer
import timber.log.Timber

object ThemeErrorConsumer : Consumer<Any> {

    override fun accept(error: Any) {
        Timber.e("Failed to initialize theme labels ${error as Throwable}")
    }
}
