/*
 * Runs when one file's copy completes: it zeroes the per-file progress mark shared with
 * ProgressTracker, then asks for the next URI.
 */
package app.storage.copy.progress

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class CompleteForwarder<T>(
    private val lastProgressRef: Ref.LongRef,
    private val emitNext: () -> Unit
) : Action {

    override fun run() {
        lastProgressRef.element = 0L    // reset for next file
        emitNext()
    }
}
