/*
 * Tells the attached view, if any, that backup has started.
 */
package app.backup.handlers

import io.reactivex.functions.Consumer

class BackupDoneConsumer<T>(val presenter: BackupViewModel) : Consumer<T> {

    override fun accept(t: T) {
        presenter.view?.onBackupStarted()
    }
}
