/*
 * Passes each progress event to the emitter and, on success, moves forward the shared offset that
 * StorageCopyFunction reads for the next file.
 */
package app.storage.copy.progress

import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.ext.safeOnNext
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class StorageProgressTracker<T>(
    private val emitter: ObservableEmitter<FileOperationStatus>,
    private val sizes: Pair<Long, MutableList<Long>>,
    private val sizeRef: Ref.LongRef
) : Consumer<FileOperationStatus> {

    override fun accept(status: FileOperationStatus) {
        when (status) {
            is FileOperationProgress -> {
                // This assigns progress to itself, so the value stays per file, with no total
                // across files.
                emitter.safeOnNext(status.apply { progress = status.progress })
            }
        }
        // A finished file moves the offset past its size
        when (status) {
            is FileOperationSuccess -> {
                // With sizes [300, 500], the first success sets the offset to 300 and leaves
                // [500].
                if (sizes.second.isNotEmpty()) {
                    sizeRef.element += sizes.second[0]
                    sizes.second.removeAt(0)
                }
            }
        }
    }
}
