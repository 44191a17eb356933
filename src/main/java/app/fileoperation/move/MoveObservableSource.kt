/*
 * Chains the duplicate and move calls as nested subscriptions inside one ObservableOnSubscribe,
 * forwarding every status from both to the single emitter. A shared CompositeDisposable ties both
 * inner subscriptions to the emitter. copiedBytes carries the byte count from the first phase into
 * the second.
 */
package app.fileoperation.move

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.ext.safeOnComplete
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationProgress
import app.fileops.FileOperations
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Runs two phases in order: duplicate files (beside the names they clash with), then move filesToMove, with the byte count continuing
 * across both.
 */
class MoveObservableSource(
    private val files: List<StorageSDKFileSource>,
    private val destination: DocumentFile,
    private val context: Context,
    private val sizeOfSelectedFiles: Long,
    private val copiedBytes: Ref.LongRef,
    private val filesToMove: List<StorageSDKFileSource>,
    private val replaceExisting: Boolean
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        // Set as the emitter's disposable, so disposing downstream disposes whichever phase is
        // running. Adding the move subscription after disposal disposes it at once.
        val disposables = CompositeDisposable()
        emitter.setDisposable(disposables)
        disposables.add(FileOperations.duplicateFiles(
            files.toMutableList(), destination, context, sizeOfSelectedFiles,
            true
        )
            .subscribe(object : Consumer<FileOperationStatus> {
                override fun accept(status: FileOperationStatus) {
                    if (status is FileOperationProgress) {
                        // Only the latest progress value is kept. Example: progress 200 then 450
                        // of 1000 leaves copiedBytes at 450, and the move phase starts counting
                        // from 450.
                        copiedBytes.element = status.progress
                    }
                    emitter.safeOnNext(status)
                }
            }, EmitterErrorConsumer(emitter),
                object : Action {
                    // Runs on duplicate completion, so the move starts only after every duplicate
                    // status has been forwarded; a duplicate error skips it entirely.
                    override fun run() {
                        disposables.add(FileOperations.moveFiles(
                            filesToMove, destination, sizeOfSelectedFiles,
                            context,
                            replaceExisting,
                            copiedBytes.element
                        )
                            .subscribe(object : Consumer<FileOperationStatus> {
                                override fun accept(t: FileOperationStatus) {
                                    emitter.safeOnNext(t)
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(t: Throwable) {
                                    emitter.tryOnError(t)
                                }
                            }, object : Action {
                                override fun run() {
                                    // The emitter completes only here, so downstream sees one
                                    // completion after both phases, never after the duplicate
                                    // phase alone.
                                    emitter.safeOnComplete()
                                }
                            }
                            ))
                    }
                }
            ))
    }

    /**
     * Forwards an error with tryOnError, which drops it instead of throwing when the emitter is
     * already disposed.
     */
    class EmitterErrorConsumer(private val emitter: ObservableEmitter<*>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.tryOnError(t)
        }
    }
}
