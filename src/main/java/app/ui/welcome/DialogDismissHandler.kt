/*
 * Receives the dismissal callback of a dialog and ignores it.
 */
package app.ui.welcome

import com.selnobex.tote.utils.UiUtils.DialogDismissListener

class DialogDismissHandler : DialogDismissListener {
    override fun onDismissed() {

    }
}
