/*
 * Duplicates drive files into one folder, doing all the work on the subscribing thread and waiting
 * on every drive call through StorageSDKSynced. It lists the destination once to learn the names
 * already taken. For each file it picks a free numbered name, copies the file into the volume's
 * working folder and then moves it from there to that name. Progress adds the bytes of finished
 * files to the running count of the current copy. The first error ends the run with a
 * FileOperationFailure that holds the copies made so far; otherwise one FileOperationSuccess with
 * all copies comes before completion.
 */
package app.fileops

import android.util.Pair
import app.ext.createHiddenFolderIfNotExists
import app.ext.getVolumeDirForPath
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.ext.separateNameAndExtensionText
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Copies each file into [destination] under a name not taken there yet ("name (1).ext",
 * "name (2).ext", ...), one file after another. The success carries the new copies, which the
 * database update records.
 */
class DuplicateOperation(
    private val destination: StorageSDKFileSource,
    private val files: List<StorageSDKFileSource>,
    private val totalSize: Long,
    private val overwrite: Boolean
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        // Names are matched exactly, case included: with "a.txt" and "a (1).txt" present, a source
        // named "a.txt" becomes "a (2).txt".
        val takenNames = FileUtils.listFiles(destination, true).blockingGet()
            .map { it.source.name }
            .toMutableSet()
        // Each copy is made in the volume's working folder under the file's own name first and then
        // moved into place under its new name (the drive takes a lone source's destination as its path).
        val workingDir = destination.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        // blockingGet throws if the working folder cannot be made, which ends the run before any
        // copy starts.
        createHiddenFolderIfNotExists(workingDir).blockingGet()
        val duplicates = mutableListOf<StorageSDKFileSource>()
        var doneSize = 0L
        for (file in files) {
            // If the subscriber disposes between files, the loop stops without emitting a success
            // or a failure.
            if (emitter.isDisposed) return
            val target = destination.children(freeName(file.name, takenNames))
            // Each chosen name is recorded at once, so two sources with the same name stay apart:
            // two "a.txt" files become "a (1).txt" and "a (2).txt".
            takenNames.add(target.name)
            var fileSize = 0L
            // getResult waits until setResult is called, so the copy has finished here; the result
            // is the batch's first error, or null when every pair reports no error.
            val copyError = object : StorageSDKSynced<StorageSDKError>() {
                override fun executeAsync() {
                    FileManager.file_batch_copy(arrayOf(file), workingDir.children(file.name), overwrite, object : FileManager.BatchOperationResult {
                        override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                            // Each copy is a batch of its own, so this running total covers this
                            // file only; its last value is what doneSize gains once the file is in
                            // place.
                            fileSize = progressInfo.currentTotalSize
                            emitter.safeOnNext(
                                FileOperationProgress(
                                    progress = doneSize + progressInfo.currentTotalSize,
                                    totalSize = totalSize,
                                    currentFile = file
                                )
                            )
                            // Answers false once the subscriber has disposed.
                            return !emitter.isDisposed
                        }

                        override fun onResult(results: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            setResult(results.firstOrNull { !it.second.isNoError }?.second)
                        }
                    })
                }
            }.getResult()
            // The move runs only when the copy gave no error; otherwise the copy's error is kept.
            val error = copyError ?: object : StorageSDKSynced<StorageSDKError>() {
                override fun executeAsync() {
                    FileManager.file_move(workingDir.children(file.name), target, overwrite, object : FileManager.LongOperationResult {
                        override fun onResult(results: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            setResult(results.firstOrNull { !it.second.isNoError }?.second)
                        }

                        override fun onProgress(perc: Long, size: Long): Boolean = !emitter.isDisposed
                    })
                }
            }.getResult()
            if (error != null) {
                emitter.safeOnError(
                    FileOperationFailure(
                        selectedList = files,
                        successList = duplicates,
                        partialFile = target,
                        error = DeviceException(error),
                        destination = destination
                    )
                )
                return
            }
            doneSize += fileSize
            duplicates.add(target)
        }
        emitter.safeOnNext(FileOperationSuccess(duplicates, listOf(), files, null))
        emitter.safeOnComplete()
    }

    /**
     * The first "name (n).ext" with n from 1 up that is not in [taken].
     */
    private fun freeName(name: String, taken: Set<String>): String {
        // The numbered form is used even when the plain name is free, so a copy never takes the
        // source's own name: "song.mp3" with nothing taken gives "song (1).mp3".
        val (base, extension) = name.separateNameAndExtensionText()
        var n = 1
        while (taken.contains("$base ($n)$extension")) n++
        return "$base ($n)$extension"
    }
}
