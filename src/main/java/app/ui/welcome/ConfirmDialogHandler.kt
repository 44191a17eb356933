/*
 * Accepts dialog confirmation callbacks and does nothing with them.
 */
package app.ui.welcome

import android.content.DialogInterface
import com.selnobex.tote.utils.UiUtils.ConfirmDialogListener

class ConfirmDialogHandler : ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {

    }

}
