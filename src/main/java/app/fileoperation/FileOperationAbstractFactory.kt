/*
 * Turns a FileOperation into one Observable of FileOperationStatus, chosen by its operation type.
 * Copy, move and duplicate first measure or split the sources, then pass the result through step
 * functions whose outputs are cast to the stream types the chain expects. Delete and download
 * choose a path by whether model.callback is set or by the destination's storage kind. Null checks
 * on destination and callback run while building, so a missing one throws from buildObservable
 * itself. Any other type gives a stream that fails with IllegalArgumentException on subscribe.
 */
package app.fileoperation

import android.content.Context
import app.fileoperation.duplicate.DuplicateFileOperationFactory
import app.fileoperation.duplicate.DuplicateFilesFunction
import app.fileoperation.duplicate.DuplicateOrCopyFunction
import app.fileoperation.move.DuplicateOrMoveFunction
import app.fileoperation.move.FileListMapper
import app.fileoperation.move.MoveFileOperationFactory
import app.fileoperation.move.MoveFilesFunction
import app.fileops.FileConflictSplitter
import app.storage.copy.operation.CopyPlanFunction
import app.storage.copy.operation.FileOperationFactory
import app.storage.copy.progress.StorageSdkDownloadSource
import app.storage.copy.progress.UriDownloadSource
import app.storage.files.FileOperation
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Builds the status stream that carries out one queued operation in FileOperationsService,
 * chaining the copy, move, duplicate, delete or download steps its type needs.
 */
class FileOperationAbstractFactory {

    /**
     * The casts assume each step returns the stream type named. A different one fails with
     * ClassCastException when that step runs.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildObservable(model: FileOperation, context: Context): Observable<FileOperationStatus> {
        // Null sources count as an empty list.
        val sources = model.sources ?: listOf()
        return when (model.operationType) {
            // The sources whose names are taken in the destination are kept apart, to be replaced
            // or duplicated.
            OperationType.COPY, OperationType.SAVE_TO -> {
                // Copy and save-to require a destination.
                val destination = model.destination!!
                FileConflictSplitter.splitByDestination(sources, destination)
                    .flatMapObservable(CopyPlanFunction(FileOperationFactory(context), model, destination))
            }
            // Free space is checked on the destination, then the sources are split by name
            // conflicts and moved.
            OperationType.MOVE -> {
                val factory = MoveFileOperationFactory(context)
                // Sources of 10 and 20 bytes give a total of 30 for MoveFilesFunction. Its Long
                // result goes to FileListMapper, and the split that one produces goes to
                // DuplicateOrMoveFunction.
                totalSize(model)
                    .flatMap { size -> MoveFilesFunction(factory, model).apply(size) as Single<Long> }
                    .flatMap { size -> FileListMapper(model).apply(size) as Single<Any> }
                    .flatMapObservable { split -> DuplicateOrMoveFunction(factory, model).apply(split) as Observable<FileOperationStatus> }
            }
            OperationType.DUPLICATE -> {
                val factory = DuplicateFileOperationFactory(context)
                // Duplicate takes the same size-first path as move but without the split step: the
                // total goes to DuplicateFilesFunction and its result to DuplicateOrCopyFunction.
                totalSize(model)
                    .flatMap { size -> DuplicateFilesFunction(model).apply(size) as Single<Long> }
                    .flatMapObservable { size -> DuplicateOrCopyFunction(factory, model).apply(size) as Observable<FileOperationStatus> }
            }
            // SD card files are deleted through their folder's document, everything else in one
            // batch on the drive.
            OperationType.DELETE -> if (model.callback != null) {
                // SizePairMapper maps the list of sizes, and DeleteFilesFunction turns the result
                // into the status stream.
                FileUtils.getFileSizes(sources.toMutableList())
                    .map(SizePairMapper(model))
                    .flatMapObservable(DeleteFilesFunction(model))
            } else {
                // Without a callback, all sources go to a single BatchDeleteEmitter.
                Observable.create(BatchDeleteEmitter(sources))
            }
            // Content shared from another app is written to the drive, or to the SD card through
            // the destination's document.
            OperationType.STORAGE_EXTENSION_DOWNLOAD -> {
                // Null URIs count as an empty list, and the mutable copy is what the download
                // sources receive.
                val uris = (model.uris ?: listOf()).toMutableList()
                val destination = model.destination!!
                if (destination.isStorageSDK) {
                    Observable.create(StorageSdkDownloadSource<Unit>(context, uris, destination))
                } else {
                    // This path requires model.callback, and a null one throws while building.
                    Observable.create(UriDownloadSource<Unit>(context, uris, model.callback!!))
                }
            }
            else -> Observable.error(IllegalArgumentException("${model.operationType} is not run by FileOperationsService"))
        }
    }

    /**
     * Sums the sizes reported for every source, so no sources gives 0.
     */
    private fun totalSize(model: FileOperation): Single<Long> =
        FileUtils.getFileSizes((model.sources ?: listOf()).toMutableList()).map { it.sum() }
}
