/*
 * Callbacks the home view model makes into the screen: refresh and progress state, messages,
 * device and volume lists, database previews, storage sizes, empty states and launching intents.
 */
package com.selnobex.tote.ui.home

import android.content.Intent
import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.ui.base.MvvmView

interface HomeView : MvvmView {
    fun setRefreshing(isProgressVisible: Boolean = false)
    fun showMessage(message: String?, duration: Int)
    fun showExternalDevices(disconnectedDevices: List<StorageSDKDevice>?)
    /**
     * HomeViewModel passes result1 as true when the list comes from loadExternalDrives, and leaves
     * it false for DevicesFound events.
     */
    fun showVolumes(result: MutableList<StorageSDKDevice>?, result1: Boolean = false, forcePreventPreviewRefresh: Boolean = false)
    fun showLoadingError()
    fun hideProgress()
    fun showDriveInitError()
    fun showDeviceConnected()
    fun showDeviceDisconnected()
    fun showAppDatabases(appDatabases: Map<String, java.util.ArrayList<AppDatabase>>)
    fun showStorageContent()
    fun showEmptyState()
    fun showStorageSizes(result: Long, result1: Long, result2: Long)
    fun launchIntent(intent: Intent)
}
