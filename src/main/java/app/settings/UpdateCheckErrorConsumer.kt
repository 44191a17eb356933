/*
 * Handles a failed update check by logging the throwable and setting the view's update state to
 * the error constant.
 */
package app.settings

import app.settings.SettingsPresenter.Companion.UPDATE_STATE_COMPLETED_ERROR
import io.reactivex.functions.Consumer
import timber.log.Timber

class UpdateCheckErrorConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as Throwable
        Timber.e(t)
        presenter.view?.setUpdateState(UPDATE_STATE_COMPLETED_ERROR)
    }
}
