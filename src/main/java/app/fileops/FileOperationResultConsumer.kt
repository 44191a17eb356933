/*
 * Turns status updates into Progress items on the emitter. Only FileOperationProgress statuses
 * that carry a current file are passed on; any other status, or progress without a file, is
 * dropped.
 */
package app.fileops

import app.ext.safeOnNext
import app.fileops.FileOperations.Progress
import app.fileoperation.status.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class FileOperationResultConsumer(private val emitter: ObservableEmitter<Progress>) : Consumer<FileOperationStatus> {
    override fun accept(status: FileOperationStatus) {
        (status as? FileOperationProgress)?.let { progressStatus ->
            progressStatus.currentFileSaf?.let {
                emitter.safeOnNext(Progress(progressStatus.progress, it))
            }
        }
    }

}
