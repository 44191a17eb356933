/*
 * Takes the summed size of the selected files and starts the copy through FileOperations, using
 * the request's DocumentFile callback and the factory's Context. It picks its plan the same way
 * CopyOperations does: one call over both lists when duplicating, a plain copy when nothing needs
 * duplicating, or duplicate-then-copy through CopyWithDuplicatesOnSubscribe.
 */
package app.storage.copy.operation

import app.fileops.FileOperations
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class SizeCheckedCopyFunction(
    private val plan: CopyPlanFunction,
    private val filesToDuplicate: List<StorageSDKFileSource>,
    private val filesToCopy: List<StorageSDKFileSource>
) : Function<Long, Observable<FileOperationStatus>> {
    override fun apply(totalSizeOfSelectedFiles: Long): Observable<FileOperationStatus> {
        val request = plan.request
        // CopyPlanFunction checks the callback before reaching here; if it is null, this throws.
        val callback = request.callback!!
        val factory = plan.factory
        val context = factory.context
        val isDuplicate = request.showProgress

        return if (isDuplicate) {
            // duplicating: all files are copied in a single operation
            val accumulatedFiles = mutableListOf<StorageSDKFileSource>().apply {
                addAll(filesToDuplicate)
                addAll(filesToCopy)
            }

            // The last argument, 0, is the starting byte count, since no earlier stage has copied
            // anything.
            FileOperations.copyFiles(accumulatedFiles, callback, isDuplicate, context, totalSizeOfSelectedFiles, 0)
        } else if (filesToDuplicate.isEmpty()) {
            FileOperations.copyFiles(
                filesToCopy.toMutableList(),
                callback,
                isDuplicate,
                context,
                totalSizeOfSelectedFiles,
                0
            )
        } else {
            // duplicate first, then copy the remaining files
            val copiedSize = Ref.LongRef()
            // Starts at zero and is shared with the subscriber, which overwrites it with
            // duplication progress before the copy reads it.
            copiedSize.element = 0L
            Observable.create(
                CopyWithDuplicatesOnSubscribe(
                    filesToDuplicate,
                    callback,
                    context,
                    totalSizeOfSelectedFiles,
                    copiedSize,
                    filesToCopy,
                    isDuplicate
                )
            )
        }
    }
}
