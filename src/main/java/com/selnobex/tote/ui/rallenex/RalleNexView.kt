/*
 * Calls through which the rename screen shows volumes, errors, toasts and progress, and closes
 * itself.
 */
package com.selnobex.tote.ui.rallenex

import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.ui.base.MvvmView

interface RalleNexView : MvvmView {
    fun showVolumes(volumes: List<StorageSDKVolume>)
    fun showError(ex: String)
    fun showToast(message: String?)
    fun setProgressVisible(visible: Boolean)
    fun closeScreen()
}
