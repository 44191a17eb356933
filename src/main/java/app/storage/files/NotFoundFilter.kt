/*
 * Turns a not-found DeviceException into false and rethrows every other throwable unchanged, so
 * only missing files are tolerated.
 */
package app.storage.files

import app.fileops.errors.DeviceException
import io.reactivex.functions.Function

class NotFoundFilter : Function<Throwable, Boolean> {
    override fun apply(t: Throwable): Boolean {
        val ex = t as? DeviceException
        if (ex == null || !ex.error.isNotFoundError) {
            throw t
        }
        return false
    }
}
