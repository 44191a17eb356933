/*
 * Runs when the update stream completes, setting the view's update state to the error constant.
 */
package app.settings

import app.settings.SettingsPresenter.Companion.UPDATE_STATE_COMPLETED_ERROR
import io.reactivex.functions.Action

class UpdateCompleteAction(private val presenter: SettingsPresenter) : Action {
    override fun run() {
        presenter.view?.setUpdateState(UPDATE_STATE_COMPLETED_ERROR)
    }

}
