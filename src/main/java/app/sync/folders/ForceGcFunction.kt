/*
 * Requests a garbage collection through System.gc and ignores the Boolean it receives.
 */
package app.sync.folders

import io.reactivex.functions.Function

class ForceGcFunction: Function<Boolean, Unit> {
    override
    fun apply(it: Boolean) {
        System.gc()
    }

    companion object {
        val instance = ForceGcFunction()
    }
}
