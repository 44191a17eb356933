package app.backup.handlers

import io.reactivex.functions.Consumer

class BackupCancelConsumer<T>(val presenter: BackupViewModel) : Consumer<T> {

    /**
     * The emitted value is ignored; only the stop is logged and shown.
     */
    override fun accept(t: T) {
        q0.a.a.d.a("Backup Operation cancel requested")
        presenter.view?.onBackupStopped()
    }

}
