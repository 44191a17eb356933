package app.analyze.storage

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    /**
     * A null throwable is handed on unchanged to Timber.e.
     */
    override fun accept(throwable: Throwable?) {
        Timber.e(throwable)
    }
}
