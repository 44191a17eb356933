/*
 * Wraps file copy, move and duplicate requests as RxJava observables of FileOperationStatus. Each
 * entry point turns an empty input list into a single success holding empty lists; otherwise it
 * defers to an ObservableOnSubscribe that runs on subscription. FileCopySubscribe hands the files
 * to FileManager.file_batch_copy with a result handler. That handler turns SDK progress callbacks
 * into FileOperationProgress items, tracks finished files and free space, and ends the stream with
 * a success or a FileOperationFailure. Duplicate first sums the file sizes and then starts a
 * DuplicateOperation with that total; move starts a MoveOperation directly.
 */
package com.selnobex.tote.services.fileOperation

import android.util.Pair
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileops.DuplicateOperation
import app.fileops.MoveOperation
import app.fileops.errors.DeviceException
import app.fileops.errors.SpaceWarningException
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.storage.files.FileOperation
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

object FileOperationUtility {

    @JvmField
    val copyResultHandler = CompositeDisposable()

    interface UpdateCallback{
        fun onFileProcessed(file: StorageSDKFileSource)
    }

    fun copyFiles(
        filesToCopy: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        overwrite: Boolean,
        multipleFilesToSingleDestination: Boolean = false
    ): Observable<FileOperationStatus> {
        // Observable.just emits the success and completes at once, so an empty request produces no
        // progress items.
        return when {
            filesToCopy.isEmpty() -> Observable.just(
                FileOperationSuccess(
                    filesToCopy.toMutableList(),
                    filesToCopy.toMutableList()
                )
            )
            else -> Observable.create(
                FileCopySubscribe(
                    destination = destination,
                    filesToCopy = filesToCopy,
                    copyIntoDestination = multipleFilesToSingleDestination,
                    overwrite = overwrite
                )
            )
        }
    }

    /**
     * remainingSize and alreadyCopiedSize go unchanged to MoveOperation; singleFile and overwrite
     * follow the named arguments by position, so they must match its fifth and sixth parameters.
     */
    fun moveFiles(
        filesToMove: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        remainingSize: Long,
        alreadyCopiedSize: Long = 0L,
        overwrite: Boolean,
        singleFile: Boolean = false,
        ): Observable<FileOperationStatus> {
        return when {
            filesToMove.isEmpty() -> Observable.just(
                FileOperationSuccess(
                    filesToMove.toMutableList(),
                    filesToMove.toMutableList()
                )
            )
            else -> {
                Observable.create(
                    MoveOperation(
                        files = filesToMove,
                        destination = destination,
                        alreadyFetchedData = alreadyCopiedSize,
                        remainingSize = remainingSize,
                        singleFile,
                        overwrite,
                    )
                )
            }
        }
    }


    /**
     * For a non-empty list the sizes are fetched first; the duplicate starts only after that
     * Single succeeds, and a failure there ends the stream with no progress items.
     */
    fun duplicateFiles(
        filesToDuplicate: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        overwrite: Boolean,
        operation: FileOperation? = null
    ): Observable<FileOperationStatus> {
        return when {
            filesToDuplicate.isEmpty() -> Observable.just(
                FileOperationSuccess(
                    filesToDuplicate.toMutableList(),
                    filesToDuplicate.toMutableList()
                )
            )

            else -> FileUtils
                .getFileSizes(filesToDuplicate.toMutableList())
                .map(TotalSizeMapper)
                .flatMapObservable(
                    DuplicateFilesMapper(
                        filesToDuplicate,
                        destination,
                        overwrite,
                        operation
                    )
                )
        }
    }

    /**
     * Turns the summed byte count into a DuplicateOperation observable, built again each time the
     * size Single succeeds for a new subscription.
     */
    private class DuplicateFilesMapper(
        private val filesToDuplicate: List<StorageSDKFileSource>,
        private val destination: StorageSDKFileSource,
        private val overwrite: Boolean,
        private val operation: FileOperation?,
    ) : Function<Long, Observable<FileOperationStatus>> {
        override fun apply(totalSizeOfFilesToDuplicate: Long): Observable<FileOperationStatus> =
            Observable.create(
                DuplicateOperation(
                    destination = destination,
                    files = filesToDuplicate,
                    totalSize = totalSizeOfFilesToDuplicate,
                    overwrite = overwrite,
                )
            )
    }

    /**
     * Sums per-file sizes, so [100, 250] gives 350 and an empty list gives 0.
     */
    private object TotalSizeMapper :
        Function<List<Long>, Long> {
        override fun apply(listOfSizeOfFilesToCopy: List<Long>): Long =
            listOfSizeOfFilesToCopy.sum()
    }

    /**
     * Each subscribe builds a fresh result handler and starts a new batch copy, so subscribing
     * twice copies twice.
     */
    private class FileCopySubscribe(
        private val destination: StorageSDKFileSource,
        private val filesToCopy: List<StorageSDKFileSource>,
        private val copyIntoDestination: Boolean,
        private val overwrite: Boolean,
    ) : ObservableOnSubscribe<FileOperationStatus> {
        @Throws(DeviceException::class)
        override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {

            // The state below belongs to one copy run; onProgress updates it and onResult reads it
            // to pick failure or success.
            val resultHandler = object : FileManager.BatchOperationResult {
                private val freeSpace: Long
                private var exceedsTotalSpace = false
                private val totalSpace: Long
                private val processedFiles = mutableListOf<StorageSDKFileSource>()
                private var hasEnoughSpace = true
                private val currentSource = AtomicReference<StorageSDKFileSource?>()
                private val grandTotalSize = AtomicLong(0L)
                private var copyError: DeviceException? = null

                init {
                    // If reading free space throws a RuntimeException, freeSpace stays 0, so any
                    // progress call with a non-negative grand total marks the run as short of
                    // space. A DeviceException found as the cause is kept and is reported instead
                    // of a space warning.
                    freeSpace = try {
                        FileUtils.getVolumeFreeSize(destination)
                    } catch (e: RuntimeException) {
                        copyError = e.cause as? DeviceException
                        0L
                    }

                    // This call is outside the try; an exception here leaves subscribe, and
                    // Observable.create turns it into an error on the stream.
                    totalSpace = FileUtils.getTotalSpace(destination)
                }

                override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {

                    // Stored so that onResult can report the space the whole batch needs.
                    grandTotalSize.set(progressInfo.grandTotalSize)

                    // When the reported path changes, the previous file counts as finished, at
                    // most once per path. For progress on a, a, b, file a is added on the first b
                    // call, and b is only added by onResult on success.
                    if (currentSource.get() != null
                        && currentSource.get()?.path != progressInfo.fsObjectPath?.path
                        && processedFiles.none {
                            it.path == currentSource.get()?.path
                        }
                    ) {
                        processedFiles.add(currentSource.get()!!)
                    }

                    // A null path leaves the previous current file in place.
                    if (progressInfo.fsObjectPath != null
                        && (currentSource.get() == null
                                || currentSource.get()?.path != progressInfo.fsObjectPath?.path)
                    ) {
                        Timber.d("FileOperationUtility: ${progressInfo.fsObjectPath}")
                        currentSource.set(progressInfo.fsObjectPath)
                    }

                    emitter.safeOnNext(
                        FileOperationProgress(
                            progress = progressInfo.currentTotalSize,
                            totalSize = progressInfo.grandTotalSize,
                            currentFile = currentSource.get()
                        )
                    )

                    // Rechecked on every call against the batch total: 1000 bytes free and a
                    // 1500-byte total makes hasEnoughSpace false. A total above the volume's full
                    // capacity also sets exceedsTotalSpace.
                    hasEnoughSpace = freeSpace > progressInfo.grandTotalSize
                    exceedsTotalSpace = totalSpace < progressInfo.grandTotalSize

                    // Becomes false once the subscriber has disposed or space has run short.
                    return !emitter.isDisposed && hasEnoughSpace
                }

                override fun onResult(results: List<Pair<StorageSDKFileSource, StorageSDKError>>) {

                    Timber.d("On copy result")

                    // The space check comes before any per-file result. The code is 4 or 2 for an
                    // isJavaIO destination and 3 or 0 otherwise, the higher value when the total
                    // exceeds capacity.
                    if (!hasEnoughSpace) {
                        val errorType = when {
                            destination.isJavaIO ->
                                if (exceedsTotalSpace) 4
                                else 2
                            else ->
                                if (exceedsTotalSpace) 3
                                else 0
                        }

                        // A DeviceException captured while reading free space takes precedence
                        // over the space warning.
                        val e: Exception = copyError ?: SpaceWarningException(
                            warningType = errorType,
                            freeSpace = freeSpace,
                            requiredSpace = grandTotalSize.get(),
                            operationType = OperationType.COPY
                        )

                        // The failure carries the whole selection, the files counted as finished,
                        // and the file in progress at that moment.
                        emitter.safeOnError(
                            FileOperationFailure(
                                selectedList = filesToCopy.toMutableList(),
                                successList = processedFiles,
                                partialFile = currentSource.get(),
                                error = e,
                                destination = destination
                            )
                        )
                        return
                    }

                    // Keeps the sources whose SDK error is anything other than no-error.
                    val nonNoErrors = results.filter { !it.second.isNoError }.map { it.first }.toMutableList()
                    Timber.e("$nonNoErrors")

                    if (nonNoErrors.isEmpty()) {
                        // The last file never sees a path change, so it is added here on success;
                        // the path check keeps it from being added twice.
                        currentSource.get()?.let { last ->
                            if (processedFiles.none { it.path == last.path }) processedFiles.add(last)
                        }
                        // nonNoErrors is empty on this branch, so the success carries an empty
                        // failure list.
                        emitter.safeOnNext(
                            FileOperationSuccess(
                                processedFiles,
                                nonNoErrors,
                                filesToCopy.toMutableList(),
                                null
                            )
                        )
                        emitter.safeOnComplete()

                    } else {
                        // Only the error of the first failing result, in results order, is wrapped
                        // in the DeviceException.
                        results.filter { !it.second.isNoError }.let {
                            emitter.safeOnError(
                                FileOperationFailure(
                                    selectedList = filesToCopy.toMutableList(),
                                    successList = processedFiles,
                                    partialFile = currentSource.get(),
                                    error = DeviceException(it.first().second),
                                    destination = destination
                                )
                            )
                        }
                    }
                }

            }

            // A single file copied without copyIntoDestination targets destination's child named
            // after that file, so a.txt sent to folder d targets d's child a.txt. Any other case
            // targets destination itself.
            val target = when {
                filesToCopy.size == 1 && !copyIntoDestination -> destination.children(
                    filesToCopy.first().name
                )
                else -> destination
            }

            // subscribe itself never completes the emitter; the stream ends only through the
            // handler's onResult or an error.
            FileManager.file_batch_copy(
                filesToCopy.toTypedArray(),
                target,
                overwrite,
                resultHandler
            )
        }

    }
}
