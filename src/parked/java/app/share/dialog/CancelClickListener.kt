package app.share.dialog

import android.view.View

class CancelClickListener(val presenter: ShareDialogFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Closes the dialog reporting neither full nor partial success.
        presenter.dismissDialog(showSuccess = false, partialSuccess = false)
    }
}
