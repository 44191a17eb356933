/*
 * Copies a list of pending files one at a time, pulling each through a PublishProcessor only after
 * the previous one finishes. Each entry is resolved to a destination DocumentFile: directories are
 * skipped, and files are copied with copyFileStream. Progress is reported against a shared offset,
 * so the count runs across the whole list. All subscriptions go into one CompositeDisposable,
 * which disposing the emitter cancels, and the pending list is consumed from the front.
 */
package app.fileops

import android.content.Context
import app.ext.safeOnNext
import app.ext.addDisposable
import app.ext.getFileSize
import app.ext.safeOnComplete
import app.ext.safeOnError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref
import androidx.documentfile.provider.DocumentFile
import io.reactivex.disposables.CompositeDisposable

class FileIterationSubscriber(
    private val pending: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>,
    private val sourceFileSource: StorageSDKFileSource,
    private val destination: DocumentFile,
    private val context: Context,
    private val keepSource: Boolean,
    private val offset: Ref.LongRef
) : ObservableOnSubscribe<FileOperations.Progress> {

    override fun subscribe(emitter: ObservableEmitter<FileOperations.Progress>) {
        // Holds the processor subscription and every per-file copy; the cancellable disposes all
        // of them when downstream disposes.
        var disposables: CompositeDisposable? = CompositeDisposable()
        emitter.setCancellable { disposables?.dispose() }
        val processor = PublishProcessor.create<Pair<StorageSDKFile, StorageSDKFileSource>>()

        // Emits the next pending file, or completes when none are left
        fun pushNextFile() {
            if (emitter.isDisposed) {
                // Disposing also cancels the processor subscription, so an item pushed afterwards
                // reaches no consumer, though it is still removed from pending.
                disposables?.dispose()
            }
            if (pending.isEmpty()) {
                processor.onComplete()
            } else {
                processor.onNext(pending.removeAt(0))
            }
        }

        val disposable = processor.subscribe(
            object : Consumer<Pair<StorageSDKFile, StorageSDKFileSource>> {
                override fun accept(t: Pair<StorageSDKFile, StorageSDKFileSource>) {
                    val file = t.first
                    val source = t.second
                    try {
                        // A null result ends the whole run with OperationCancelledException
                        // instead of skipping the file.
                        FileOperations.resolveDocumentFile(sourceFileSource, source, file.isDirectory, destination)
                            ?.let { c ->
                                if (c.isDirectory) {
                                    // When c.isDirectory is true, the file is not copied and the next
                                    // pending file is pushed straight away.
                                    pushNextFile()
                                } else {
                                    // Bytes of this file so far; the shared offset holds the
                                    // bytes of the files before it, so progress counts over the list.
                                    val fileProgress = Ref.LongRef()
                                    disposables.addDisposable(FileOperations.copyFileStream(
                                        source,
                                        c,
                                        context,
                                        file.getFileSize(),
                                        keepSource,
                                        disposables ?: CompositeDisposable()
                                    ).subscribe(
                                        { progress ->
                                            fileProgress.element = progress.progress
                                            // Example: with files of 100 and 50 bytes, the first
                                            // reports 0 to 100; after it completes offset is 100,
                                            // so 30 bytes into the second reports 130.
                                            emitter.safeOnNext(FileOperations.Progress(offset.element + progress.progress, progress.currentFile))
                                        },
                                        { error -> emitter.safeOnError(error) },
                                        {
                                            // Adds the last progress value seen, which equals the
                                            // file's byte count when its final report covered the
                                            // whole file.
                                            offset.element += fileProgress.element
                                            pushNextFile()
                                        }
                                    ))
                                }
                            } ?: emitter.safeOnError(OperationCancelledException())
                    } catch (e: Exception) {
                        // Failures thrown while resolving or starting a copy end the stream
                        // instead of escaping the processor callback.
                        emitter.safeOnError(e)
                    }
                }
            },
            {
                emitter.safeOnError(it)
            },
            {
                emitter.safeOnComplete()
            }
        )
        disposables.addDisposable(disposable)
        // The first file is pushed only after the consumer is subscribed, since the
        // PublishProcessor does not replay earlier items.
        pushNextFile()
    }
}
