/*
 * Maps the Unit from FinalizeRenameFunction to true, which ends the rename chain.
 */
package app.rallenex

import io.reactivex.functions.Function

object UnitToTrueFunction : Function<Unit, Boolean> {
    override fun apply(
        t: Unit
    ): Boolean {
        return true
    }
}
