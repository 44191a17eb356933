/*
 * Makes the view clickable again and closes the progress dialog, reversing what ProgressShower
 * sets.
 */
package app.storage.files

import android.app.ProgressDialog
import android.view.View
import io.reactivex.functions.Action

class EnableAndDismissAction(val view: View, val dialog: ProgressDialog) : Action {
    override fun run() {
        view.isClickable = true
        dialog.dismiss()
    }
}
