/*
 * A dismiss callback that does nothing when its dialog is dismissed.
 */
package app.files.dialog

import com.selnobex.tote.utils.UiUtils

class EmptyDismissListener : UiUtils.DialogDismissListener {
    override fun onDismissed() {
    }

}
