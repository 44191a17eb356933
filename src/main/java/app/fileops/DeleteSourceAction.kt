/*
 * When deleteSource is set, deletes the state's source, passing the destination's URI. The emitter
 * completes whether that delete succeeds or fails, and a failure is logged. Otherwise the emitter
 * completes at once.
 */
package app.fileops

import app.ext.safeOnComplete
import io.reactivex.functions.Action
import timber.log.Timber

internal class DeleteSourceAction(private val state: FileListState) : Action {
    override fun run() {
        if (state.deleteSource) {
            FileOperations.deleteFile(state.source, state.destination.uri, state.context)
                    .subscribe({
                        state.emitter.safeOnComplete()
                    }, {
                        Timber.e(it)
                        state.emitter.safeOnComplete()
                    })//this is deleting from main source
        } else {
            state.emitter.safeOnComplete()
        }
    }

}
