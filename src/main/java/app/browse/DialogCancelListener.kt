/*
 * Dialog button listener that cancels the dialog and ignores a null dialog.
 */
package app.browse

import android.content.DialogInterface

object DialogCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.cancel()
    }
}
