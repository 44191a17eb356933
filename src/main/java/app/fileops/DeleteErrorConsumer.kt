/*
 * Logs a failed folder delete, then completes the emitter instead of passing the error on.
 */
package app.fileops

import app.ext.safeOnComplete
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class DeleteErrorConsumer(private val state: DeleteFolderAction.DeleteFolderState): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        state.emitter.safeOnComplete()
    }

}
