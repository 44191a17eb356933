/*
 * Always returns true for its Unit input, turning completion into a Boolean.
 */
package app.sync.folders

import io.reactivex.functions.Function

class TrueOnUnitFunction: Function<Unit, Boolean> {
    override fun apply(it: Unit) = true

    companion object {
        val instance = TrueOnUnitFunction()
    }
}
