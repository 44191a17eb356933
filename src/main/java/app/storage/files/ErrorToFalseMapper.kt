/*
 * Maps every Throwable to false, ignoring the error itself.
 */
package app.storage.files

import io.reactivex.functions.Function

object ErrorToFalseMapper: Function<Throwable, Boolean> {
    override fun apply(t: Throwable) = false
}
