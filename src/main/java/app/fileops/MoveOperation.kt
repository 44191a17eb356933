/*
 * Starts one drive batch move when subscribed and reports everything through a single handler.
 * Progress calls emit FileOperationProgress, and the final onResult emits either a success
 * followed by completion or one failure. The handler keeps track of the file that progress named
 * last; both the progress events and a failure's partialFile carry it. A one-element list goes
 * through the drive's single-source call with an explicit target path, and any other list goes
 * through the array call with the folder as target.
 */
package app.fileops

import android.util.Pair
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Moves files on the drive in one batch. Progress counts on from [alreadyFetchedData] within the
 * operation's whole size [remainingSize]. With [singleFile], one file is moved to [destination] as
 * its new path; otherwise everything is moved into the folder [destination].
 */
class MoveOperation(
    private val files: List<StorageSDKFileSource>,
    private val destination: StorageSDKFileSource,
    private val alreadyFetchedData: Long,
    private val remainingSize: Long,
    private val singleFile: Boolean,
    private val overwrite: Boolean
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        val processedFiles = mutableListOf<StorageSDKFileSource>()
        var currentSource: StorageSDKFileSource? = null

        val resultHandler = object : FileManager.BatchOperationResult {
            override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                // Progress that names no path keeps the previous current file.
                val path = progressInfo.fsObjectPath
                // A file counts as moved once progress moves on to another one.
                if (path != null && currentSource?.path != path.path) {
                    currentSource?.let { if (processedFiles.none { done -> done.path == it.path }) processedFiles.add(it) }
                    currentSource = path
                }
                // The batch's running total is offset by the bytes counted before this move: 4 MB
                // counted earlier plus 1 MB here reports 5 MB against remainingSize.
                emitter.safeOnNext(
                    FileOperationProgress(
                        progress = alreadyFetchedData + progressInfo.currentTotalSize,
                        totalSize = remainingSize,
                        currentFile = currentSource
                    )
                )
                // Returns false once the subscriber has disposed.
                return !emitter.isDisposed
            }

            override fun onResult(results: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                // A pair counts as failed when its error is not "no error"; every other pair
                // counts as moved.
                val failed = results.filter { !it.second.isNoError }
                if (failed.isEmpty()) {
                    // The success lists the source of every result pair; its second list is always
                    // empty here.
                    emitter.safeOnNext(
                        FileOperationSuccess(
                            results.map { it.first },
                            listOf(),
                            files,
                            null
                        )
                    )
                    emitter.safeOnComplete()
                } else {
                    // The failure carries only the first failed pair's error, while successList
                    // and failedList split all the pairs between them; no completion follows.
                    emitter.safeOnError(
                        FileOperationFailure(
                            selectedList = files,
                            successList = results.filter { it.second.isNoError }.map { it.first },
                            partialFile = currentSource,
                            error = DeviceException(failed.first().second),
                            destination = destination,
                            failedList = failed.map { it.first }
                        )
                    )
                }
            }
        }

        // The drive takes a lone source's destination as its new path, so one file moved into a
        // folder is given its path there.
        if (files.size == 1) {
            val file = files.first()
            // With singleFile, destination is the file's new path; otherwise the file keeps its
            // name inside the folder, so "a.mp3" moved into "Music" goes to "Music/a.mp3".
            FileManager.file_batch_move(file, if (singleFile) destination else destination.children(file.name), overwrite, resultHandler)
        } else {
            FileManager.file_batch_move(files.toTypedArray(), destination, overwrite, resultHandler)
        }
    }
}
