/*
 * Handles an update-check emission. The value must be an AppUpdateInfo or the cast throws; the
 * view then gets the success state.
 */
package app.settings

import app.settings.SettingsPresenter.Companion.UPDATE_STATE_COMPLETED_SUCCESS
import app.update.repository.model.AppUpdateInfo
import io.reactivex.functions.Consumer

class UpdateCheckConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as AppUpdateInfo
        presenter.view?.setUpdateState(UPDATE_STATE_COMPLETED_SUCCESS)
    }
}
