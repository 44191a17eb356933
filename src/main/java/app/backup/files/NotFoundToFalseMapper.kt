/*
 * Error handler for onErrorReturn: a DeviceException with a not-found error becomes false, and any
 * other throwable is rethrown.
 */
package app.backup.files

import app.fileops.errors.DeviceException
import io.reactivex.functions.Function

object NotFoundToFalseMapper: Function<Throwable, Boolean> {
   override fun apply(t: Throwable): Boolean {
      when (t) {
         is DeviceException -> when {
            t.error.isNotFoundError -> return false
            else -> throw t
         }
         else -> throw t
      }
   }
}
