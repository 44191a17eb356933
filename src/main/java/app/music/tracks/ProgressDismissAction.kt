/*
 * Dismisses the given progress dialog when run as an Rx Action.
 */
package app.music.tracks

import android.app.ProgressDialog
import io.reactivex.functions.Action

class ProgressDismissAction(val dialog: ProgressDialog) : Action {
    override fun run() {
        dialog.dismiss()
    }
}
