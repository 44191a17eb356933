/*
 * Logs a backup cancel request and tells the attached view, if any, that backup stopped.
 */
package app.backup.handlers

import io.reactivex.functions.Consumer
import timber.log.Timber

class BackupCancelConsumer<T>(val presenter: BackupViewModel) : Consumer<T> {

    override fun accept(t: T) {
        Timber.d("Backup Operation cancel requested")
        presenter.view?.onBackupStopped()
    }

}
