/*
 * Handles clicks on a FileOperationProgressView. Mode 0 hides the view through hideFromHandler.
 * Mode 1 builds and shows a confirmation dialog for cancelling the view's current operation. The
 * dialog's texts come from localized resources and include a label that
 * OperationType.labelProvider gives for the operation's type. The user's answer goes to a
 * CancelDialogListener bound to the same view. The view keeps the dialog in its cancelDialog
 * field, so a later click finds it and dismisses it before a new one is stored.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.openwith.CancelDialogListener
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog

/**
 * Click handler of a [FileOperationProgressView]; [mode] 1 asks the user
 * whether the running operation should be cancelled.
 */
class CancelTaskLambda(
    @JvmField val mode: Int,
    @JvmField val view: Any
) : (View) -> Unit {
    /**
     * The clicked view parameter is not read; all state comes from the captured view.
     */
    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                (view as FileOperationProgressView).hideFromHandler()
            }
            1 -> {
                val fileOperationProgressView = view as FileOperationProgressView
                // A dialog left on the view by an earlier click is dismissed first, even when
                // there is no operation below.
                fileOperationProgressView.cancelDialog?.let {
                    it.dismiss()
                }
                // With no operation there is nothing to cancel, so no new dialog is built.
                fileOperationProgressView.operation?.let {
                    val resources = fileOperationProgressView.context.getLocalizedResources()
                    // Title and message embed the same label, the third element of the triple
                    // returned for the operation type. operation!! re-reads the property that the
                    // surrounding let has just found to be non-null.
                    val title = resources.getString(
                        R.string.cancel_task_label,
                        OperationType.labelProvider.getLabels(
                            fileOperationProgressView.operation!!.operationType,
                            fileOperationProgressView.context.getLocalizedResources()
                        ).third
                    )
                    val message = fileOperationProgressView.context.getLocalizedResources().getString(
                        R.string.cancel_task_message,
                        OperationType.labelProvider.getLabels(
                            fileOperationProgressView.operation!!.operationType,
                            fileOperationProgressView.context.getLocalizedResources()
                        ).third
                    )
                    val yesMessage =
                        fileOperationProgressView.context.getLocalizedString(R.string.action_yes)
                    val noMessage =
                        fileOperationProgressView.context.getLocalizedString(R.string.button_close_task_negative)
                    // Putting the texts in the fragment arguments Bundle, rather than in fields,
                    // lets them survive the fragment being recreated. contract links the dialog
                    // back to this view.
                    fileOperationProgressView.cancelDialog = OperationCancelDialog().apply {
                        arguments = Bundle().also {
                            it.putString("MESSAGE", message)
                            it.putString("TITLE", title)
                            it.putString("PRIMARY_ACTION", yesMessage)
                            it.putString("CANCEL_ACTION", noMessage)
                        }
                        contract = CancelDialogListener(fileOperationProgressView)
                    }
                    // The view's context must be an AppCompatActivity or this cast throws. The
                    // dialog is added to its support fragment manager under the tag cancel_dialog.
                    fileOperationProgressView.cancelDialog?.show(
                        (fileOperationProgressView.context as AppCompatActivity).supportFragmentManager, "cancel_dialog"
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }

}
