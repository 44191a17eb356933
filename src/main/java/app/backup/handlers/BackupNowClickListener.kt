/*
 * Handles the backup screen's main button, which starts a backup when the view model has no status
 * text and cancels one otherwise. Starting writes a fresh backup UUID, zeroed totals and every
 * category and folder choice into preferences. If the battery is above 20 percent and no backup
 * operation id exists, it then enqueues a BACKUP file operation and sends the result to done and
 * error consumers. Cancelling runs a CancelOperation for the current backup id. Repeat taps show a
 * toast and redraw the button to match the current state.
 */
package app.backup.handlers

import android.view.View
import app.cache.policy.StateSingleton
import app.ext.addDisposable
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.setVisible
import app.storage.files.CancelOperation
import app.storage.files.FileOperation
import app.cache.DebouncedClickListener
import com.selnobex.pearl.R
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import java.util.UUID
import timber.log.Timber

class BackupNowClickListener(val activity: BackupActivity, interval: Long) :
        DebouncedClickListener(interval) {

    /**
     * Redraws the button from the current status instead of toggling it. Null status text means
     * idle, so it shows the active colour, the backup label and hidden progress; otherwise it
     * shows the cancel label and visible progress.
     */
    override fun onRepeatClick() {
        val errorMessage = activity.getString(R.string.message_multiple_tap_detected)
        activity.showToast(errorMessage)
        if (activity.viewModel.getStatusText() == null) {
            activity.binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
            activity.binding.backupNowButton.text = activity.getString(R.string.action_backup_now)
            activity.binding.progress.visibility = View.INVISIBLE
        } else {
            activity.binding.backupNowButton.setBackgroundResource(R.color.bottomNavInactive)
            activity.binding.backupNowButton.text = activity.getString(android.R.string.cancel)
            activity.binding.progress.setVisible(true)
        }
    }

    override fun onSingleClick(view: View) {
        // Null status text is read as no backup in progress, so the tap starts one; any text makes
        // this a cancel tap.
        if (activity.viewModel.getStatusText() == null) {

            activity.trackButtonClick("backup_activity_back_up_button_clicked")

            // Generate and store a new, random backup UUID
            activity.prefUtils.prefs.edit()
                    .putString("PREFS_BACKUP_UUID", UUID.randomUUID().toString()).apply()

            // Reset progress total counts
            activity.prefUtils.prefs.edit().putInt("PREFS_TOTAL_FILE_TO_BACKUP", 0).apply()
            // Each preference is written with its own edit and apply, so values reach memory one
            // at a time; the totals start at zero for the new run.
            activity.prefUtils.prefs.edit().putLong("PREFS_TOTAL_BYTES_TO_BACKUP", 0L).apply()

            // Store whether photos and videos should be backed up
            activity.prefUtils.prefs.edit().putBoolean("allowPhotosVideos",
                    activity.binding.photosAndVideos.isChecked).apply()

            //store selected folders for backup
            activity.prefUtils.setAllowedPhotosVideosPaths(activity.viewModel.selectedPhotoVideoFiles?.toList()
                    ?: emptyList())

            //store unselected folders for backup
            activity.prefUtils.setAllowedPhotosVideosPathsUnselected(ArrayList<String>().apply {
                // The folder and miscellaneous lists become empty lists when the view model holds
                // null, so an actual list is always stored.
                activity.viewModel.selectedFolders?.let { addAll(it) }
            })

            //store miscellaneous files for backup
            activity.prefUtils.setAllowedPhotosVideosPathsMisc(ArrayList<String>().apply {
                activity.viewModel.selectedFiles?.let { addAll(it) }
            })

            // Store whether documents should be backed up
            activity.prefUtils.prefs.edit().putBoolean("allowDocuments",
                    activity.binding.documents.isChecked).apply()

            // Store whether music should be backed up
            activity.prefUtils.prefs.edit().putBoolean("allowMusic",
                    activity.binding.music.isChecked).apply()

            // Store whether text messages should be backed up
            activity.prefUtils.prefs.edit().putBoolean("allowTextMessages",
                    activity.binding.textMessages.isChecked).apply()

            // Store whether SD Card should be backed up
            activity.prefUtils.prefs.edit().putBoolean("allowSdCard",
                    activity.binding.sdCard.isChecked).apply()

            //Check battery status
            val batteryStatus = StateSingleton.getBatteryStatus(activity)
            // A backup starts only above 20 percent. Otherwise the level shown is rounded up to a
            // multiple of five: 13 becomes 15, and anything of 5 or less, including 0, becomes 5.
            if (batteryStatus > 20) {
                val viewModel = activity.viewModel
                // Enqueueing is skipped while a backup operation id exists, although the
                // preferences above have already been rewritten. The disposable joins the view
                // model's disposables.
                if (viewModel.fileOperationQueue.getBackupOperationId() == null) {
                    val disposable = viewModel.fileOperationQueue
                            .enqueueOperation(FileOperation(OperationType.BACKUP))
                            .subscribe(BackupDoneConsumer(viewModel), BackupErrorConsumer(viewModel))
                    viewModel.disposables.addDisposable(disposable)
                }
            } else {
                // Battery level shown in steps of five percent
                val batteryLevel = when (batteryStatus) {
                    in 16..20 -> 20
                    in 11..15 -> 15
                    in 6..10 -> 10
                    else -> 5
                }
                // The dialog's confirm listener does nothing, so this tap ends with no backup
                // queued.
                UiUtils.showConfirmDialog(activity,
                        activity.getLocalizedResources().getString(R.string.label_battery, batteryLevel) + "%",
                        activity.getLocalizedString(R.string.file_operation_cancelled_due_to_low_battery),
                        activity.getLocalizedString(R.string.label_dismiss),
                        R.color.turtle_green,
                        BackupCancelDialogListener())
            }
        } else {

            activity.trackButtonClick("backup_activity_back_up_cancel_button_clicked")

            val viewModel = activity.viewModel

            Timber.d("cancel button pressed ${viewModel.fileOperationQueue.getBackupOperationId() == null}")

            // Cancelling happens only when a backup id exists. The outcome goes to
            // BackupCancelConsumer or to the shared cancel error consumer.
            viewModel.fileOperationQueue.getBackupOperationId()?.let { operationId ->
                Single.create(CancelOperation(viewModel.fileOperationQueue, operationId))
                        .subscribe(BackupCancelConsumer(viewModel), BackupCancelErrorConsumer.INSTANCE)
            } ?: Timber.d("No Backup Operation is attached")
        }
    }
}
