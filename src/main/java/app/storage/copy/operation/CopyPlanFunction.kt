/*
 * Chooses how to run a copy once the files to duplicate and the files to copy are known. When the
 * first source and the request destination form one of the directory, internal or local
 * combinations, it copies through CopyOperations. Otherwise it sums the sources' sizes and hands
 * the total to SizeCheckedCopyFunction.
 */
package app.storage.copy.operation

import app.ext.isDirectorySource
import app.ext.isInternalPath
import app.ext.isLocalSource
import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Observable
import io.reactivex.functions.Function

class CopyPlanFunction(
    val factory: FileOperationFactory,
    val request: FileOperation,
    val destination: StorageSDKFileSource
) :
    Function<Pair<List<StorageSDKFileSource>, List<StorageSDKFileSource>>, Observable<FileOperationStatus>> {

    override fun apply(pair: Pair<List<StorageSDKFileSource>, List<StorageSDKFileSource>>): Observable<FileOperationStatus> {
        val filesToDuplicate = pair.first
        val filesToCopy = pair.second
        // Throws if the request has no sources; first() also throws on an empty list.
        val sourceList = request.sources!!
        val sample = sourceList.first()
        val destination = request.destination!!
        val isDuplicate = request.showProgress
        return if (sample.isDirectorySource() && destination.isDirectorySource() ||
            sample.isDirectorySource() && destination.isInternalPath() ||
            sample.isInternalPath() && destination.isInternalPath() ||
            sample.isInternalPath() && destination.isDirectorySource() ||
            sample.isLocalSource() && destination.isInternalPath() ||
            sample.isLocalSource() && destination.isDirectorySource()
        ) {

            // Copies into the constructor's destination; the local destination above is used only
            // for the kind check.
            CopyOperations.copyFiles(filesToDuplicate, filesToCopy, this.destination, isDuplicate)
        } else {
            val callback = request.callback
            check(callback != null)

            // Sizes [100, 250] sum to 350, which becomes the total for SizeCheckedCopyFunction.
            FileUtils.getFileSizes(sourceList.toMutableList()).map { it.sum() }
                .flatMapObservable(SizeCheckedCopyFunction(this, filesToDuplicate, filesToCopy))
        }
    }
}
