/*
 * When one file's copy completes, zeroes the shared last-progress value and then runs the task
 * state's callback.
 */
package app.fileops

import kotlin.jvm.internal.Ref
import io.reactivex.functions.Action

internal class CopyCompleteHandler(private val state: CopyTaskState, private val lastProgress: Ref.LongRef) : Action {
    override fun run() {
        // Reset before the callback so the next file's first progress report counts from zero.
        lastProgress.element = 0L
        state.callback()
    }

}
