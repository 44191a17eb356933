/*
 * Folds each file's progress events into one running total across all files, and moves the resume
 * offset forward when a file finishes. It shares lastProgressRef with CompleteForwarder, which
 * zeroes it between files, and offsetRef with CopyStreamFunction, which reads it when the next
 * file starts.
 */
package app.storage.copy.progress

import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.ext.safeOnNext
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class ProgressTracker<T>(
    private val emitter: ObservableEmitter<FileOperationStatus>,
    private val sizes: Pair<Long, MutableList<Long>>,
    private val offsetRef: Ref.LongRef,
    private val totalSizeRef: Ref.LongRef,
    private val lastProgressRef: Ref.LongRef
) : Consumer<FileOperationStatus> {

    override fun accept(status: FileOperationStatus) {
        // Add this file's progress to the running total of all files
        when (status) {
            is FileOperationProgress -> {
                // If a file reports 400 and then 900, the delta is 500. After the reset, the next
                // file's first report of 200 adds 200.
                val deltaSize = status.progress - lastProgressRef.element
                totalSizeRef.element += deltaSize
                lastProgressRef.element = status.progress
                // The status object is changed in place, so its progress now holds the total
                // across all files.
                emitter.safeOnNext(status.apply { progress = totalSizeRef.element })
            }
        }
        // A finished file moves the offset past its size
        when (status) {
            is FileOperationSuccess -> {
                // URIs are used in list order, so the head is the size of the file that just
                // finished.
                if (sizes.second.isNotEmpty()) {
                    offsetRef.element += sizes.second[0]
                    sizes.second.removeAt(0)
                }
            }
        }
    }
}
