/*
 * Confirm-dialog listener that only dismisses the dialog; BaseOperation uses it for the
 * low-battery cancellation dialog.
 */
package app.file.operation

import android.content.DialogInterface
import com.selnobex.tote.utils.UiUtils

internal class ConfirmDismissListener : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
