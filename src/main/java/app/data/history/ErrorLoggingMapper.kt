/*
 * Maps any Throwable to false after logging it with Timber.e; the error is not rethrown.
 */
package app.data.history

import io.reactivex.functions.Function
import timber.log.Timber

object ErrorLoggingMapper : Function<Throwable, Boolean> {
    override fun apply(t: Throwable): Boolean {
        Timber.e(t)
        return false
    }
}
