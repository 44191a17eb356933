/*
 * Runs FileOperations.duplicateFiles and then FileOperations.copyFiles against one DocumentFile
 * and merges their statuses into one stream. The shared copiedSize reference records the
 * duplication stage's latest progress, and the copy stage reads it as its starting count, so
 * progress keeps rising across both stages. Both subscriptions live in a CompositeDisposable set
 * on the emitter, so disposing downstream stops either stage.
 */
package app.storage.copy.operation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileops.FileOperations
import app.fileoperation.status.FileOperationProgress
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class CopyWithDuplicatesOnSubscribe(
    private val filesToDuplicate: List<StorageSDKFileSource>,
    private val callback: DocumentFile,
    private val context: Context,
    private val totalSizeOfSelectedFiles: Long,
    private val copiedSize: Ref.LongRef,
    private val filesToCopy: List<StorageSDKFileSource>,
    private val isDuplicate: Boolean
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        val disposables = CompositeDisposable()
        emitter.setDisposable(disposables)
        disposables.add(FileOperations.duplicateFiles(
            filesToDuplicate.toMutableList(),
            callback,
            context,
            totalSizeOfSelectedFiles
        )
            .subscribe(
                Consumer { t ->
                    if (t is FileOperationProgress) {
                        // The last progress wins: if duplication last reports 400 of 1000 bytes,
                        // the copy starts counting from 400.
                        copiedSize.element = t.progress
                    }
                    // Every duplication status is forwarded unfiltered, including any success it
                    // reports.
                    emitter.safeOnNext(t)
                },
                ErrorForwarder(emitter),
                Action {
                    // Started from duplication's onComplete, so copiedSize is read only after
                    // every duplication progress update.
                    disposables.add(FileOperations.copyFiles(
                        filesToCopy.toMutableList(),
                        callback,
                        isDuplicate,
                        context,
                        totalSizeOfSelectedFiles,
                        copiedSize.element
                    )
                        .subscribe(
                            Consumer { t -> emitter.safeOnNext(t) },
                            Consumer { t -> emitter.safeOnError(t) },
                            Action { emitter.safeOnComplete() }
                        ))
                }
            ))
    }

    /**
     * An error from duplication ends the stream, and the copy stage is never started.
     */
    private class ErrorForwarder(
        private val emitter: ObservableEmitter<FileOperationStatus>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.safeOnError(t)
        }
    }
}
