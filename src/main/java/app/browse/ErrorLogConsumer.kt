/*
 * RxJava error consumer that logs the throwable through Timber and swallows it.
 */
package app.browse

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
