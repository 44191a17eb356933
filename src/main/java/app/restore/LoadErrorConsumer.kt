/*
 * Handles load failures: a DeviceException holding a not-found error is treated like an empty
 * backup and shows the empty-state alert, and any other error shows its message.
 */
package app.restore

import app.fileops.errors.DeviceException
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Consumer of error while loading the devices.
 */
class LoadErrorConsumer(private val presenter: RestoreActivityPresenter) : Consumer<Any> {

    override fun accept(error: Any) {
        val restoreError = error as Throwable
        Timber.e(restoreError)
        if (restoreError is DeviceException && restoreError.error.isNotFoundError()) {
            val v = presenter.view
            if (v != null) {
                v.showEmptyStateAlert(presenter.prefsUtils.prefs.getBoolean(
                        "SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE", true
                ))
            }
        } else {
            // The message may be null and is passed to the view as it is.
            presenter.view?.showError(restoreError.message)
        }
    }
}
