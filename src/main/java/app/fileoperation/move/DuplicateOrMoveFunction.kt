/*
 * Destructures the Triple from FileListMapper into destFile, srcFile and size, and returns
 * whichever move stream the branch yields. A local destination goes through FileOperations.
 * Otherwise a local first source goes through LocalSourceMover with MoveResultConsumer attached,
 * and any other source through FileOperationUtility or FileOperationTask. In each path,
 * showProgress and an empty destFile decide between one merged move and a two-phase one.
 */
package app.fileoperation.move

import app.ext.isLocalSource
import app.fileoperation.localsource.LocalSourceMover
import app.fileops.FileOperations
import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class DuplicateOrMoveFunction(
    val factory: MoveFileOperationFactory,
    val fileOperationModel: FileOperation
) : Function<Any, Any> {

    /**
     * The cast is unchecked; destFile, srcFile and size rely on the element order that
     * SizeTupleMapper builds.
     */
    override fun apply(t: Any): Any =
        t.let { total ->

            val (destFile, srcFile, size) = total as Triple<List<StorageSDKFileSource>, List<StorageSDKFileSource>, Long>

            fileOperationModel.destination!!.let { dest ->

                when (dest.isLocalSource()) {
                    true -> {
                        // check throws IllegalStateException on a null callback before the !! on
                        // the next line is reached.
                        check(fileOperationModel.callback != null)
                        val documentFile = fileOperationModel.callback!!
                        val showProgress = fileOperationModel.showProgress
                        // With destFile empty, srcFile alone is moved in one call, whatever
                        // showProgress is.
                        if (destFile.isEmpty()) {
                            FileOperations.moveFiles(srcFile, documentFile, size, factory.context, showProgress)
                        } else if (showProgress) {
                            // With progress shown, destFile then srcFile are merged and moved in
                            // one call instead of taking the two-phase path.
                            val list = ArrayList<StorageSDKFileSource>()
                            list.addAll(destFile)
                            list.addAll(srcFile)
                            FileOperations.moveFiles(list, documentFile, size, factory.context, showProgress)
                        } else {
                            // copiedBytes is shared with MoveObservableSource, which records the
                            // duplicate phase's last progress in it for the move phase to start
                            // from. Here showProgress is always false, and it becomes
                            // MoveObservableSource's replaceExisting.
                            val copiedBytes = Ref.LongRef()
                            // Starting at 0 means that a duplicate phase with no progress statuses
                            // makes the move count from 0.
                            copiedBytes.element = 0L
                            // Duplicates destFile, then moves srcFile once that completes; see
                            // MoveObservableSource.
                            Observable.create(
                                MoveObservableSource(
                                    destFile,
                                    documentFile,
                                    factory.context,
                                    size,
                                    copiedBytes,
                                    srcFile,
                                    showProgress
                                )
                            )
                        }
                    }
                    else -> {
                        // A local first source with a non-local destination goes through
                        // LocalSourceMover. doAfterNext runs MoveResultConsumer after each status
                        // reaches downstream, so source deletion follows a FileOperationSuccess.
                        if (fileOperationModel.sources!!.first().isLocalSource()) {
                            // MoveResultConsumer dereferences callback, so it must be
                            // set before subscribing.
                            check(fileOperationModel.callback != null)
                            LocalSourceMover.moveFiles(
                                destFile,
                                srcFile,
                                fileOperationModel.destination!!,
                                fileOperationModel.showProgress
                            )
                                .doAfterNext(MoveResultConsumer(this))
                        } else {
                            val showProgress = fileOperationModel.showProgress
                            // Here showProgress is tested before emptiness, the reverse of the
                            // local branch; the result matches, since merging an empty destFile
                            // leaves only srcFile.
                            if (showProgress) {
                                val list = ArrayList<StorageSDKFileSource>()
                                list.addAll(destFile)
                                list.addAll(srcFile)
                                FileOperationUtility.moveFiles(
                                    list,
                                    dest,
                                    size,
                                    0L,
                                    showProgress,
                                    false
                                )
                            } else if (destFile.isEmpty()) {
                                FileOperationUtility.moveFiles(
                                    srcFile.toList(),
                                    dest,
                                    size,
                                    0L,
                                    showProgress,
                                    false
                                )
                            } else {
                                // Conflicting files without progress are handled by
                                // FileOperationTask.
                                Observable.create(FileOperationTask<Unit>(destFile, dest, srcFile, size, showProgress))
                            }
                        }
                    }
                }
            }
        }
}
