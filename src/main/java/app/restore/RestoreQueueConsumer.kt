package app.restore

import android.view.View
import app.storage.files.FileOperation
import com.selnobex.tote.ui.restore.RestoreActivity
import io.reactivex.functions.Consumer

/**
 * Consumer of the result of adding the restore operation to the queue.
 * If the queue does not accept the operation, an error message is shown.
 * Otherwise the progress view is bound to the operation and the restore view is shown.
 */
class RestoreQueueConsumer(
        private val activity: RestoreActivity,
        private val model: FileOperation
) : Consumer<Any> {

    override fun accept(result: Any) {
        // Any result other than a Boolean throws ClassCastException. A false result means the
        // queue rejected the operation.
        val added = result as Boolean
        if (!added) {
            activity.showError("Operation not supported by queue")
        } else {
            with(activity.binding.restoreProgressView){
                bindOperation(model)
                finishOnComplete = false
            }
            activity.binding.setLoading(true)
            with(activity.binding.restoreViewContainer){
                visibility = View.VISIBLE
            }
            // The selected folder becomes the restore source before the adapter marks it selected.
            // A null folder is passed to the adapter as an empty name.
            activity.backupSourceName = activity.selectedFolderName
            activity.foldersAdapter.updateSelection(activity.selectedFolderName ?: "", true)
            activity.binding.restoreInProgress = true
        }
    }
}
