/*
 * Casts the input to a byte size and runs the duplicate free-space check against the first
 * source's parent. It then replaces the check's Boolean with that same size for the next step.
 */
package app.fileoperation.duplicate

import app.fileops.FileSpaceChecker
import app.storage.files.FileOperation
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.functions.Function

class DuplicateFilesFunction(private val fileOperationModel: FileOperation) : Function<Any, Any> {

    override fun apply(t: Any): Any {

        val size = t as Long

        return FileSpaceChecker.checkFreeSpace(
            size,
            fileOperationModel.sources!!.first().parent(),
            OperationType.DUPLICATE
        )
            .map(ConstantLongFunction(size))
    }
}
