/*
 * Logs the received value as a Throwable and passes it to the attached view, if any.
 */
package app.backup.handlers

import io.reactivex.functions.Consumer
import timber.log.Timber

class BackupErrorConsumer<T>(val presenter: BackupViewModel) : Consumer<T> {

    override fun accept(t: T) {
        Timber.e(t as Throwable)
        presenter.view?.showError(t)
    }

}
