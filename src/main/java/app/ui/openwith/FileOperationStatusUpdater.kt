/*
 * A Runnable that writes the final status line of a FileOperationProgressView. The queue is
 * checked for failed first and cancelled second, and anything else counts as completed. The chosen
 * localized word is prefixed with the first label for the operation type, so a label L with a
 * cancelled entry gives "L: " followed by the cancelled text.
 */
package app.ui.openwith

import com.selnobex.pearl.R
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.utils.file.OperationType

class FileOperationStatusUpdater(private val view: FileOperationProgressView) : Runnable {
    override fun run() {
        // Nothing is shown when the view holds no operation.
        view.operation?.let { operation ->

            val result = when {
                view.fileOperationQueue.isFailed(operation.operationId) -> view.context.getLocalizedString(
                    R.string.label_failed
                )
                view.fileOperationQueue.isCancelled(operation.operationId) -> view.context.getLocalizedString(
                    R.string.label_cancelled
                )
                else -> view.context.getLocalizedString(R.string.label_completed)
            }.run {
                "${OperationType.labelProvider.getLabels(operation.operationType, view.context.getLocalizedResources()).first}: $this"
            }

            view.showFinalMessage(result)
        }
    }
}
