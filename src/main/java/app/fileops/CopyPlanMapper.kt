/*
 * Turns a pair of a byte count and a list of child sources into an Observable of copy progress.
 * When there are children it copies them; otherwise it only finishes, deleting the source first if
 * asked.
 */
package app.fileops

import android.content.Context
import app.ext.safeOnComplete
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import androidx.documentfile.provider.DocumentFile

class CopyPlanMapper(
    private val deleteSource: Boolean,
    private val source: StorageSDKFileSource,
    private val destination: DocumentFile,
    private val context: Context,
    private val listener: DocumentFile
) : Function<Pair<Long, List<Any>>, Observable<FileOperations.Progress>> {

    override fun apply(t: Pair<Long, List<Any>>): Observable<FileOperations.Progress> {
        // The count comes from FileListFlattener as the summed child sizes, or 0 for an empty
        // list, and is handed to copyFiles as its offset.
        val offset = t.first.toLong()
        val filePiles = t.second
        return Observable.create { emitter ->
            if (filePiles.isEmpty()) {
                if (deleteSource) {
                    // The emitter completes whether the delete succeeds or fails.
                    FileOperations.deleteFile(source, destination.uri, context)
                        .subscribe(
                            { emitter.onComplete() },
                            { emitter.onComplete() }
                        )
                } else {
                    emitter.safeOnComplete()
                }
            } else {
                // setDisposable ties the copy subscription to the emitter, so disposing downstream
                // stops the copy.
                emitter.setDisposable(FileOperations.copyFiles(filePiles.map { it as StorageSDKFileSource }.toMutableList(), listener, false, context, offset, 0, deleteSource)
                    .subscribe(
                        FileOperationResultConsumer(emitter),
                        EmitterErrorConsumer(emitter),
                        DeleteFolderAction(deleteSource, source, destination, context, emitter)
                    ))
            }
        }
    }
}
