/*
 * Requests a garbage collection with System.gc and ignores its Boolean input.
 */
package app.sync.folders

import io.reactivex.functions.Function

class ForceGcOnFlagFunction: Function<Boolean, Unit> {
    override
    fun apply(it: Boolean) {
        System.gc()
    }

    companion object {
        val instance = ForceGcOnFlagFunction()
    }
}
