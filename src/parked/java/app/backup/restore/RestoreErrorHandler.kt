/*
 * Backup and device errors fail the downstream; any other restore error is treated like completion
 * of this file.
 */
package app.backup.restore

import app.fileops.errors.DeviceException
import io.reactivex.functions.Consumer

class RestoreErrorHandler(val owner: RestoreFileCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        if (t is BackupException || t is DeviceException) {
            owner.downstream.onError(t)
        } else {
            owner.onDone()
        }
    }
}
