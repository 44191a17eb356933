/*
 * Maps any Throwable to true, whatever the error is.
 */
package app.sync.folders

import io.reactivex.functions.Function

object ErrorSuppressor : Function<Throwable, Boolean> {
    override fun apply(throwable: Throwable): Boolean {
        return true
    }
}
