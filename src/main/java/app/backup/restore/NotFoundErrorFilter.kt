/*
 * Maps a DeviceException whose error is not-found to false; any other error is rethrown unchanged.
 */
package app.backup.restore

import app.fileops.errors.DeviceException
import io.reactivex.functions.Function

object NotFoundErrorFilter : Function<Throwable, Boolean> {

    override fun apply(it: Throwable): Boolean {
        return if (it is DeviceException && it.error.isNotFoundError) false else throw it
    }
}
