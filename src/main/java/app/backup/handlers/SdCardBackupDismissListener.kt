/*
 * Confirming the SD card dialog checks the SD card category again and records a tracking event;
 * this listener does not dismiss the dialog.
 */
package app.backup.handlers

import android.content.DialogInterface
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.utils.UiUtils

class SdCardBackupDismissListener(val activity: BackupActivity) : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        activity.binding.sdCard.setChecked(true)
        activity.trackButtonClick("backup_activity_backup_sdcard_dialog_cancel_button_clicked")
    }
}
