/*
 * Runs a two-step file operation as an RxJava source: it first duplicates the selected files into
 * the destination, then moves the source files there once that step completes. Statuses from both
 * steps go to one subscriber. Both subscriptions share one CompositeDisposable, so disposing the
 * subscriber stops whichever step is running.
 */
package app.fileoperation.move

import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationProgress
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable

class FileOperationTask<T>(
    val selectedList: List<StorageSDKFileSource>,
    val destination: StorageSDKFileSource,
    val sourceFiles: List<StorageSDKFileSource>,
    val totalSize: Long,
    val overwrite: Boolean
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        // Progress reached in the first step is handed on to the second step
        var progressSize = 0L
        val disposables = CompositeDisposable()
        // Registering the composite here means a downstream dispose also cancels the move
        // subscription that is added later.
        emitter.setDisposable(disposables)
        disposables.add(FileOperationUtility.duplicateFiles(selectedList.toList(), destination, true, null).subscribe({
            // Only progress items from the duplicate step are forwarded; any other status it emits
            // is dropped.
            if (it is FileOperationProgress) {
                progressSize = it.progress
                emitter.safeOnNext(it)
            }
        }, {
            // An error ends the task here, so the move step never starts.
            emitter.safeOnError(it)
        }, {
            // Runs only after duplication completes, and passes the last progress value reported
            // by that step into the move call.
            disposables.add(FileOperationUtility.moveFiles(sourceFiles.toList(), destination, totalSize, progressSize, overwrite).subscribe({
                emitter.safeOnNext(it)
            }, { e ->
                emitter.safeOnError(e)
            }, {
                emitter.safeOnComplete()
            }))
        }))
    }
}
