package com.selnobex.tote.ui.settings

import app.databinding.LanbeLio
import com.selnobex.tote.ui.base.MvvmView

/**
 * showStorageCapacity takes both the label and the capacity as ready-made strings.
 */
interface SettingsView : MvvmView {

    fun unlockFeature(lanbeLio: LanbeLio)

    fun showErrorMessage(message: String)

    fun showInvalidMagicCode(code: String)

    /**
     * Opens the drive's quick-start manual; appManualUrl is the app's own manual.
     */
    fun openManual(quickStartUrl: String, appManualUrl: String)

    /**
     * state is SettingsPresenter.UPDATE_STATE_COMPLETED_SUCCESS or UPDATE_STATE_COMPLETED_ERROR.
     */
    fun setUpdateState(state: Int)

    fun showStorageCapacity(string: String, capacity: String)

    fun refreshView()

    fun showIcon(icon: Int)

    fun openPackage(packageName: String)
}
