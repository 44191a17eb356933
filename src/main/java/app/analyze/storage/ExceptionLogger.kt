package app.analyze.storage

import io.reactivex.functions.Consumer
import timber.log.Timber

object ExceptionLogger : Consumer<Throwable> {
    /**
     * A nullable throwable is passed straight to Timber.e.
     */
    override fun accept(throwable: Throwable?) {
        Timber.e(throwable)
    }
}
