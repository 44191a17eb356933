/*
 * View contract for the welcome screen: drive connection states, a toast, and navigation that is
 * held back until storage permission is granted.
 */
package com.selnobex.tote.ui.welcome

import androidx.annotation.StringRes
import com.selnobex.tote.ui.base.MvvmView

interface WelcomeView : MvvmView {
    fun requestStoragePermission()

    fun showWelcomeImage()

    fun showConnecting()

    fun showConnectionFailed()

    fun showToast(@StringRes errorRes: Int)

    fun requestHomeWithPermission(
        loadSource: Int,
        showConnectionInProgress: Boolean
    )
}
