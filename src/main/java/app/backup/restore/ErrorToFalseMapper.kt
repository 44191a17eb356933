/*
 * Turns any error into false, for use with onErrorReturn.
 */
package app.backup.restore

import io.reactivex.functions.Function

object ErrorToFalseMapper : Function<Throwable, Boolean> {
    override fun apply(it: Throwable) = false
}
