/*
 * Starts a restore of the folder the activity has selected: a single tap builds a RESTORE
 * FileOperation and enqueues it, while repeated taps only show a message.
 */
package app.restore

import android.view.View
import app.cache.DebouncedClickListener
import app.ext.ioToMainSingle
import app.storage.files.FileOperation
import com.selnobex.pearl.R
import com.selnobex.tote.ui.restore.RestoreActivity
import com.selnobex.tote.utils.file.OperationType
import java.util.UUID

/**
 * Handles restore button clicks.
 */
class RestoreButtonDelegate(
        private val activity: RestoreActivity,
        timeout: Long
) : DebouncedClickListener(timeout) {

    override fun onRepeatClick() {
        activity.showError(activity.getString(R.string.multiple_restore_tap))
    }

    override fun onSingleClick(view: View) {
        val folder = activity.selectedFolderName
        val presenter = activity.viewModel
        // A null or blank folder name, or a presenter without a source, makes the tap do nothing
        // and show nothing.
        if (folder != null && !folder.isBlank() && presenter.sourceFile != null) {
            val type = OperationType.RESTORE
            // The selected folder in the source is the one file of the operation.
            val files = listOf(presenter.sourceFile!!.children(activity.selectedFolderName!!))
            // A new random UUID per tap gives each enqueued operation its own id.
            val operationId = UUID.randomUUID().toString()
            val model = FileOperation(
                    type,
                    files,
                    operationId = operationId
            )
            // A true result binds the progress view in RestoreQueueConsumer, a false one shows an
            // error, and failures reach RestoreErrorConsumer.
            activity.fileOperationQueue.enqueueOperation(model)
                .ioToMainSingle().subscribe(
                    RestoreQueueConsumer(
                        activity,
                        model
                    ),
                    RestoreErrorConsumer(activity)
                )
        }
    }
}
