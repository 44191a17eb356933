package app.fileops

import app.ext.safeOnNext
import app.fileops.FileOperations.Progress
import app.fileoperation.status.FileOperationProgress
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer

/**
 * `lastProgress.element` holds the previous raw progress of the current file, so only the increase is
 * added to the counter.
 */
internal class CopyNextHandler(private val state: CopyTaskState, private val lastProgress: Ref.LongRef) :
        Consumer<Progress> {
    override fun accept(progress: Progress) {
        val emitter = state.emitter

        // Disposing the task does not stop this call; the emit below still goes through
        // safeOnNext.
        if (emitter.isDisposed) {
            state.task?.dispose()
        }

        // Example: last 100, new 250, so the counter grows by 150.
        state.counter = state.counter + progress.progress - lastProgress.element

        lastProgress.element = progress.progress

        if (state.currentFile != progress.currentFile) {
            state.currentFile = progress.currentFile
        }
        emitter.safeOnNext(FileOperationProgress((state.totalBytes + state.counter), state.totalSize, currentFileSaf = progress.currentFile))
    }

}
