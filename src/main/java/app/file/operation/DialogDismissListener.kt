/*
 * Confirm-dialog listener that only dismisses the dialog; BaseOperation uses it for the
 * file-size-limit dialog.
 */
package app.file.operation

import android.content.DialogInterface
import com.selnobex.tote.utils.UiUtils

class DialogDismissListener: UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
