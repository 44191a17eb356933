/*
 * Calls System.gc to request a garbage collection and ignores the Boolean value it receives.
 */
package app.sync.folders

import io.reactivex.functions.Function

internal class ForceGcOnResultFunction: Function<Boolean, Unit> {
    override
    fun apply(it: Boolean) {
        System.gc()
    }

    companion object {
        val instance = ForceGcOnResultFunction()
    }
}
