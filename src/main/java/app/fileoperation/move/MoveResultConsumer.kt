/*
 * Runs after each status on the LocalSourceMover path and, on a FileOperationSuccess, deletes
 * sources through the model's callback and the factory's context; other status types are ignored.
 * It reads both through the DuplicateOrMoveFunction's public properties, so those must stay
 * public.
 */
package app.fileoperation.move

import app.ext.deleteFile
import app.fileoperation.status.FileOperationSuccess
import app.fileops.FileOperations
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.functions.Consumer

class MoveResultConsumer(private val operation: DuplicateOrMoveFunction) :
    Consumer<FileOperationStatus> {
    override fun accept(t: FileOperationStatus) {
        when (t) {
            is FileOperationSuccess -> {
                // An empty failedList deletes all model sources; otherwise deleteFilesFromMap gets
                // the selected and successful lists to work from.
                when (t.failedList.isEmpty()) {
                    true -> {
                        // callback must be set here, or the !! throws.
                        operation.fileOperationModel.sources!!.deleteFile(
                            operation.fileOperationModel.callback!!,
                            operation.factory.context,
                            null
                        )
                    }
                    else -> {
                        FileOperations.deleteFilesFromMap(
                            t.selectedList,
                            t.successList, operation.fileOperationModel.callback!!, operation.factory.context
                        )
                    }
                }
            }
        }
    }
}
