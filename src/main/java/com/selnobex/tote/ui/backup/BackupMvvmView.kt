/*
 * Declares what a backup screen must implement so its view model can push per-content-type
 * statuses, start, cancel, stop and completion events, and failures to it.
 */
package com.selnobex.tote.ui.backup

import app.backup.files.BackupErrorException
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import java.util.HashMap

interface BackupMvvmView : MvvmView {
    /**
     * Each entry maps a content type to its current backup status.
     */
    fun updateContentStatuses(categoryStatuses: HashMap<ContentTypes,BackupStatusForContent>)
    fun onBackupStarted()
    fun onBackupCancelled()
    fun hideProgress()
    fun showMessage(message: String?)
    fun showBackupFailed(code: BackupErrorException?)
    fun showError(throwable: Throwable)
    fun onBackupCompleted()
    fun onBackupStopped()
}
