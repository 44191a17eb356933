/*
 * Reacts to the choices in an operation-cancel dialog shown over a FileOperationProgressView.
 * Confirming only closes the dialog. Cancelling hides the view straight away if the queue already
 * lists the operation as completed, cancelled or failed. Otherwise it runs CancelOperation against
 * the queue and hides the view once that Single ends, whether it succeeds or errors.
 */
package app.ui.openwith

import app.ext.addDisposable
import app.storage.files.CancelOperation
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog
import io.reactivex.Single

class CancelDialogListener(private val view: FileOperationProgressView) :
    OperationCancelDialog.CancelDialogContract {
    override fun onConfirm() {
        view.cancelDialog?.dismiss()
    }

    override fun onCancel() {
        // Uses the non-short-circuit or, so all three queue lookups run every time.
        val isFinished = view.fileOperationQueue.completedIds.contains(view.operation!!.operationId) or
                view.fileOperationQueue.isCancelled(view.operation!!.operationId) or
                view.fileOperationQueue.isFailed(view.operation!!.operationId)

        if (isFinished) {
            view.hide()
            return
        }

        view.disposables.addDisposable(
            Single.create(
                CancelOperation(
                    view.fileOperationQueue,
                    view.operation!!.operationId
                )
            ).subscribe(
                { view.hideFromHandler() },
                {
                    view.hideFromHandler()
                }
            )
        )
    }

    override fun onDismissed() {}
}
