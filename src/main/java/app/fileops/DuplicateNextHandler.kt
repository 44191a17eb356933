/*
 * Turns each raw progress report of a duplicate into a FileOperationProgress measured against the
 * state's total size, and keeps the state's current file in step.
 */
package app.fileops

import app.ext.safeOnNext
import app.fileops.FileOperations.Progress
import app.fileoperation.status.FileOperationProgress
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer

internal class DuplicateNextHandler(private val state: DuplicateState, private val baseline: Ref.LongRef) :
        Consumer<Progress> {
    override fun accept(progress: Progress) {
        // bytesDone is overwritten, not accumulated: with baseline 0 and raw progress 4096,
        // bytesDone becomes 4096.
        state.bytesDone = progress.progress - baseline.element
        if (state.currentFile != progress.currentFile)
            state.currentFile = progress.currentFile
        state.emitter.safeOnNext(FileOperationProgress(state.bytesDone, state.totalSize, currentFileSaf = state.currentFile))
    }

}
