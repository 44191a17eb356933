/*
 * Forwards only FileOperationProgress statuses, as progress and total size, to an optional
 * FileOperationListener. Any other status, a null status, or a missing listener is ignored.
 */
package app.files.folder

import app.fileoperation.status.FileOperationProgress
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.functions.Consumer

internal class FileOperationStatusConsumer(
        private val listener: FileOperationListener?) : Consumer<FileOperationStatus> {

    override fun accept(status: FileOperationStatus?) {
        if (status is FileOperationProgress) {
            listener?.onProgress(status.progress, status.totalSize)
        }
    }
}
