/*
 * Turns any Throwable into false, so a failed step reads as false.
 */
package app.backup

import io.reactivex.functions.Function

class ErrorToFalse : Function<Throwable, Boolean> {
    override fun apply(t: Throwable): Boolean = false

    companion object {
        val INSTANCE = ErrorToFalse()
    }
}
