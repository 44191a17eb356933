/*
 * Contract the restore presenter uses to show folders, errors, the empty-state alert and a fresh
 * queue check on the activity.
 */
package com.selnobex.tote.ui.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.base.MvvmView

interface RestoreActivityView : MvvmView {

    fun reloadRestoreState()

    fun showEmptyStateAlert(couldBeSeen: Boolean)

    fun showAvailableFolders(otherAvailableOptions: HashMap<String, String>, currentDevice: Pair<String, String?>,  backupFolder: StorageSDKFileSource)
    fun showError(errorMessage: String?)
}
