package app.data.history

import io.reactivex.functions.Function
import timber.log.Timber

object LogErrorMapper : Function<Throwable, Boolean> {
    /**
     * The error is handed to Timber.e and becomes false; it is never rethrown.
     */
    override fun apply(t: Throwable): Boolean {
        Timber.e(t)
        return false
    }

}
