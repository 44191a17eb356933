package app.fileops

import i0.v.b.s
import io.reactivex.functions.Action

/**
 * Reset before the callback, so a following file's progress is counted from zero, not from this
 * file's last value.
 */
internal class CopyCompleteHandler(private val state: CopyTaskState, private val lastProgress: s) : Action {
    override fun run() {
        lastProgress.a = 0L
        state.callback()
    }

}
