package app.storage.copy.progress

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.cache.StorageHelper
import app.ext.createDocumentFile
import app.ext.formatFileSize
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileops.errors.SpaceWarningException
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationSuccess
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref
import java.io.FileNotFoundException
import timber.log.Timber

/**
 * Copies a list of content URIs one after another into a [DocumentFile] directory.
 *
 * Before copying, the total size of the URIs is compared with the free external space;
 * if it does not fit, a [SpaceWarningException] is emitted instead.
 * For each URI the file name is read from its metadata; if the destination already
 * contains a file with that name, a new name is created. Progress of all files is
 * reported as one running total.
 *
 * @param context Android context for content resolver access.
 * @param uris    Mutable list of content URIs to copy. Processed and removed in order.
 * @param destination The target directory.
 */
class UriDownloadSource<T>(
    private val context: Context,
    private val uris: MutableList<Uri>,
    private val destination: DocumentFile
) : ObservableOnSubscribe<FileOperationStatus> {

    /**
     * Consumes uris: each URI is removed as it starts, so the list holds only unstarted URIs, and
     * a second subscribe sees just what is left.
     */
    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {

        // The processor hands out one URI at a time; the next one is requested
        // once the copy of the previous one has completed.
        val processor = PublishProcessor.create<Uri>()
        // Held in a Ref so the loop below can dispose the subscription assigned later.
        val disposableRef = Ref.ObjectRef<Disposable?>()
        // Running byte count over all files, sent as the progress value.
        val totalSizeRef = Ref.LongRef()
        totalSizeRef.element = 0
        // Last per-file progress seen, so only the increase is added to the total.
        val lastProgressRef = Ref.LongRef()
        lastProgressRef.element = 0
        // Pair(total size of all URIs, size of each URI in list order).
        val sizes = StorageHelper.getFileSizes(context.contentResolver, uris, context).let { Pair(it.first, it.second.toMutableList()) }
        // Sum of the sizes of files already finished, handed to each new copy as its offset.
        val offsetRef = Ref.LongRef()
        offsetRef.element = 0
        // External free space is used whatever the destination is.
        val availableSize = FileUtils.getExternalFreeSpace()

        Timber.d("FileOperationsService.performStorageExtensionOnUriList size ${formatFileSize(sizes.first, context.resources)} availableSize ${formatFileSize(availableSize, context.resources)}")
        // An empty batch (total 0) always proceeds. Otherwise free space must be strictly larger:
        // 500 MB needed with exactly 500 MB free is refused. A negative total is refused too.
        if ((sizes.first > 0 && availableSize > sizes.first) || sizes.first == 0L) {

            // Emits the next URI, or completes when none are left; stops when the emitter is disposed.
            val emitLoop = object : () -> Unit {
                override fun invoke() = emitNext()

                // Must not run before the processor has its subscriber, since a PublishProcessor
                // drops items sent while nobody is subscribed.
                fun emitNext() {
                    if (emitter.isDisposed) {
                        // Stops further URIs, so neither completion nor error reaches the emitter.
                        disposableRef.element?.dispose()
                    } else if (uris.isEmpty()) {
                        // With an empty list at start, this completes at once and a single success
                        // is reported with nothing copied.
                        processor.onComplete()
                    } else {
                        processor.onNext(uris.removeAt(0))
                    }
                }
            }
            // The copy in progress is added here when it starts, so it is cancelled with the emitter.
            val copies = CompositeDisposable()
            emitter.setDisposable(copies)
            // ── Wire the processor ───────────────────────────────────────────────────
            disposableRef.element = processor.subscribe(Consumer<Uri> { uri ->
                val currentDestination = destination
                val fileName = UriNameResolver.resolveFileName(context.contentResolver, uri, context)

                // A URI with no usable name fails the whole batch with FileNotFoundException via
                // ErrorForwarder.
                val nameResult: Single<DocumentFile> = if (fileName != null) {
                    // If a file with the same name already exists, a new name is created.
                    (if (currentDestination.findFile(fileName) != null) {
                        // Reached only on a name clash; yields the replacement name.
                        createDocumentFile(currentDestination, fileName, currentDestination.isDirectory)
                    } else {
                        Single.just(fileName)
                    }).map(UriFileNameMapper(uri, currentDestination))
                } else Single.error(FileOperationFailure(error = FileNotFoundException()))

                nameResult
                    .flatMapObservable(CopyStreamFunction<Any, Any>(context, uri, sizes, offsetRef))
                    .doOnSubscribe { copies.add(it) }
                    .subscribe(
                        ProgressTracker<Any>(emitter, sizes, offsetRef, totalSizeRef, lastProgressRef),
                        ErrorForwarder<Any>(processor),
                        CompleteForwarder<Any>(lastProgressRef, emitLoop)
                    )
            }, EmitterErrorConsumer(emitter), EmitterCompleteAction(emitter))
            // ── Kick off the first URI ────────────────────────────────────────────────
            emitLoop()
        } else {
            // Nothing is copied and no URI is removed; the error carries free space and needed
            // size.
            emitter.safeOnError(FileOperationFailure(error = SpaceWarningException(
                1, availableSize, sizes.first, OperationType.STORAGE_EXTENSION_DOWNLOAD)))
        }
    }

    /**
     * Receives both copy errors (via ErrorForwarder) and name errors, so one failing file ends the
     * batch.
     */
    internal class EmitterErrorConsumer(private val emitter: ObservableEmitter<FileOperationStatus>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            emitter.safeOnError(it)
        }
    }

    /**
     * Runs only once the list is exhausted: one success, then completion.
     */
    internal class EmitterCompleteAction(private val emitter: ObservableEmitter<FileOperationStatus>) : Action {
        override fun run() {
            emitter.safeOnNext(FileOperationSuccess())
            emitter.safeOnComplete()
        }
    }
}
