package app.backup.handlers

import io.reactivex.functions.Consumer

class BackupErrorConsumer<T>(val presenter: BackupViewModel) : Consumer<T> {

    override fun accept(t: T) {
        // A value that is not a Throwable fails here with ClassCastException.
        q0.a.a.d.c(t as Throwable)
        presenter.view?.showError(t)
    }

}
