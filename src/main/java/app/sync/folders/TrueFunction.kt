/*
 * Maps a Unit to true, for chaining after steps that return Unit.
 */
package app.sync.folders

import io.reactivex.functions.Function

class TrueFunction: Function<Unit, Boolean> {
    override
    fun apply(it: Unit) = true

    companion object {
        val instance = TrueFunction()
    }
}
