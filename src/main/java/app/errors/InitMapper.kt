/*
 * Arms a re-initialization as the manager's pending action, then returns the cleanup Single whose
 * success runs it.
 */
package app.errors

import io.reactivex.functions.Function
import io.reactivex.Single

internal class InitMapper(val manager: ExternalDriveManager) : Function<Unit, Single<Boolean>> {
    override fun apply(t: Unit): Single<Boolean> {
        manager.pendingAction = InitializeRunnable(this)
        return manager.cleanUpDeviceManager()
    }
}
