/*
 * Supplies a confirm-dialog listener whose confirm callback takes no action.
 */
package app.backup.handlers

import android.content.DialogInterface
import com.selnobex.tote.utils.UiUtils

class BackupCancelDialogListener() : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
    }
}
