/*
 * Maps any Throwable to true, so an error becomes a normal value.
 */
package app.sync.folders

import io.reactivex.functions.Function

class ErrorToTrueFunction: Function<Throwable, Boolean> {
    override
    fun apply(it: Throwable) = true

    companion object {
        val instance = ErrorToTrueFunction()
    }
}
