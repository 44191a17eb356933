package app.restore

import app.storage.files.FileOperation
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.restore.RestoreActivity

/**
 * Callback for dismissing operation model when operation finishes for progress view.
 */
class OperationProgressCallbacks(private val activity: RestoreActivity) :
        FileOperationProgressView.Callbacks {

    /**
     * Dismissal is announced on the activity's event bus rather than handled here.
     */
    override fun onOperationFinished(operationModel: FileOperation) {
        activity.eventBus.post(FileOperationProgressView.DismissOperationEvent(operationModel))
    }
}
