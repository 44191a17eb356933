package app.fileops

import app.ext.safeOnComplete
import io.reactivex.functions.Consumer
import q0.a.a

internal class DeleteErrorConsumer(private val state: DeleteFolderAction.DeleteFolderState): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // A failed folder delete is only logged; the emitter still completes, so the operation
        // does not fail.
        a.d.c(error)
        state.emitter.safeOnComplete()
    }

}
