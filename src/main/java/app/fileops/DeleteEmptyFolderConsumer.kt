/*
 * Completes the folder-deletion emitter once the delete reports, whatever the returned Boolean is.
 */
package app.fileops

import app.ext.safeOnComplete
import io.reactivex.functions.Consumer

internal class DeleteEmptyFolderConsumer(private val state: DeleteFolderAction.DeleteFolderState) : Consumer<Boolean> {
    override fun accept(deleted: Boolean) {
        state.emitter.safeOnComplete()
    }

}
