/*
 * Logs a locale-list loading error through Timber, casting the argument to Throwable.
 */
package app.settings.language

import io.reactivex.functions.Consumer
import timber.log.Timber

object LocaleInitErrorConsumer : Consumer<Any> {

    override fun accept(error: Any) {
        Timber.e("Failed to initialize locales ${error as Throwable}")
    }
}
