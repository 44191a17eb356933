/*
 * Lets the update presenter drive the version screen with update details, download state, progress
 * and short toast messages.
 */
package com.selnobex.tote.ui.appupdate

import androidx.annotation.StringRes
import com.selnobex.tote.ui.base.MvvmView

interface AppUpdateView : MvvmView {
    fun showUpdateInfo(versionInfo: String, updateAvailable: Boolean, whatsNew: String, isUpdateAvailable: Boolean)

    fun showDownloadingState()
    fun showToast(@StringRes messageRes: Int)
    fun showProgress(show: Boolean)
}
