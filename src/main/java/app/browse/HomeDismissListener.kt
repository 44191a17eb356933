package app.browse

import android.content.DialogInterface
import com.selnobex.tote.ui.home.HomeActivity

/**
 * Clears the dialog-showing flag of [HomeActivity] when a dialog is dismissed.
 */
internal class HomeDismissListener(private val activity: HomeActivity) : DialogInterface.OnDismissListener {

    /**
     * Cancelling a dialog also dismisses it, so the flag is reset either way.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity.isDialogShowing = false
    }

}
