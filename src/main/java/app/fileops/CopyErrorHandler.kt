/*
 * Passes every copy error unchanged to the task state's outer emitter through onError.
 */
package app.fileops

import io.reactivex.functions.Consumer

internal class CopyErrorHandler(private val state: CopyTaskState): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        state.outerEmitter.onError(error)
    }

}
