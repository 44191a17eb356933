/*
 * Screen callbacks the document picker's view model drives: device connect and disconnect, storage
 * stats, toasts, reloading the folder, and resetting the drawer's volumes.
 */
package com.selnobex.tote.ui.documentpicker

import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.ui.base.MvvmView

interface DocumentView : MvvmView {
    fun onDevicesConnected(list: MutableList<StorageSDKDevice>)
    fun hideProgress()
    fun showToast(message: String?, duration: Int)
    fun updateProgress(freeSpace: Long, usedSpace: Long, totalSpace: Long)
    fun onDevicesDisconnected(disconnectedList: MutableList<StorageSDKDevice>)
    fun onReload()
    fun resetNavigationView()
}
