/*
 * On confirmation it records the click and asks the system to let the user pick a document tree,
 * with request code 103 for the result. If starting the picker throws, the message is shown as a
 * long toast and logged.
 */
package app.documentpicker

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.utils.UiUtils
import timber.log.Timber

class SdcardAccessDialogListener(private val activity: DocumentPickActivity) : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        try {
            activity.trackButtonClick("home_activity_sdcard_access_dialog_confirm_clicked")
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            activity.startActivityForResult(intent, 103)
        } catch (e: Exception) {
            activity.showToast(e.message, Toast.LENGTH_LONG)
            Timber.e(e)
        }
    }
}
