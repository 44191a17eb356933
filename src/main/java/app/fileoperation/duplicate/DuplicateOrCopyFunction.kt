/*
 * Casts the input to a byte size and duplicates only the first source, picking the call by where
 * that source lives. A local source goes through FileOperations with the model's callback, the
 * factory's context and the size; any other goes through FileOperationUtility into its own parent.
 */
package app.fileoperation.duplicate

import app.ext.isLocalSource
import app.fileops.FileOperations
import app.storage.files.FileOperation
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import io.reactivex.functions.Function

class DuplicateOrCopyFunction(
    private val factory: DuplicateFileOperationFactory,
    private val fileOperationModel: FileOperation
) : Function<Any, Any> {

    override fun apply(t: Any): Any =
        with(
            fileOperationModel.sources!!
        ) {
            val size = t as Long
            when (first().isLocalSource()) {
                true -> {
                    // check fails with IllegalStateException on a null callback before the !!
                    // below runs.
                    check(fileOperationModel.callback != null)
                    FileOperations.duplicateFiles(
                        mutableListOf(
                            this.first()
                        ), fileOperationModel.callback!!, factory.context, size
                    )
                }
                else -> {
                    FileOperationUtility.duplicateFiles(listOf(first()), first().parent(), false, fileOperationModel)
                }
            }
        }
}
