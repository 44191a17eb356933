/*
 * Splits the model's sources by its destination into a pair. SizeTupleMapper then appends the
 * input, cast to Long, as the third element of a Triple.
 */
package app.fileoperation.move

import app.fileops.FileConflictSplitter
import app.storage.files.FileOperation
import io.reactivex.functions.Function

class FileListMapper(private val fileOperationModel: FileOperation) : Function<Any, Any> {

    override fun apply(t: Any): Any =

        FileConflictSplitter.splitByDestination(
            fileOperationModel.sources!!,
            fileOperationModel.destination!!
        )
            .map(SizeTupleMapper(t as Long))
}
