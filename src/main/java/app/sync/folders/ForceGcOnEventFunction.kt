/*
 * Ignores the Boolean it receives and only asks the JVM to collect garbage through System.gc.
 */
package app.sync.folders

import io.reactivex.functions.Function

internal class ForceGcOnEventFunction: Function<Boolean, Unit> {
    override
    fun apply(it: Boolean) {
        System.gc()
    }

    companion object {
        val instance = ForceGcOnEventFunction()
    }
}
