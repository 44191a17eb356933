/*
 * Dismisses the share dialog fragment on click, whichever view was clicked.
 */
package app.share.dialog

import android.view.View

class CancelClickListener(val presenter: ShareDialogFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        presenter.dismiss()
    }
}
