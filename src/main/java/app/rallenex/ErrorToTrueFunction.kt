/*
 * Used with onErrorReturn to replace any error with true, without logging it.
 */
package app.rallenex

import io.reactivex.functions.Function

object ErrorToTrueFunction : Function<Throwable, Boolean> {
    override fun apply(
        t: Throwable
    ): Boolean {
        return true
    }
}
