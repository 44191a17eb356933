/*
 * Confirming the insufficient-space dialog records a tracking event and then dismisses the dialog.
 */
package app.backup.handlers

import android.content.DialogInterface
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.utils.UiUtils

class DismissListener(val activity: BackupActivity) : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        activity.trackButtonClick("backup_activity_insufficient_space_dialog_cancel_button_clicked")
        dialog.dismiss()
    }
}
