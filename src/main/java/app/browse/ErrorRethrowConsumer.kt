/*
 * Logs the throwable through Timber, then rethrows it from accept instead of swallowing it.
 */
package app.browse

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorRethrowConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        throw throwable
    }

}
