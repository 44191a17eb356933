/*
 * On each Boolean it receives, ignores the value and requests garbage collection through
 * System.gc.
 */
package app.sync.folders

import io.reactivex.functions.Function

internal class ForceGcOnSignalFunction: Function<Boolean, Unit> {
    override
    fun apply(it: Boolean) {
        System.gc()
    }

    companion object {
        val instance = ForceGcOnSignalFunction()
    }
}
