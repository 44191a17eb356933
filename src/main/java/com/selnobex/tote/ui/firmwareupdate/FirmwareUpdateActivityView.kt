/*
 * Declares the display actions the firmware update screen adds on top of MvvmView.
 */
package com.selnobex.tote.ui.firmwareupdate

import com.selnobex.tote.ui.base.MvvmView

interface FirmwareUpdateActivityView: MvvmView {
    fun showUpgradeFragment()
    fun showNoInternetDialog()
    fun showMessage(messageId: Int)
    fun showTaskInProgressDialog()
}
