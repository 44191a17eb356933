/*
 * Drives one file copy from a PublishProcessor of chunk buffers, sending each buffer to
 * writeChunk. An error becomes a FileOperationFailure for the destination. Completion closes the
 * output streams and, if requested, deletes the source before completing the emitter. The
 * processor subscription joins the shared CompositeDisposable, and onFinished runs last.
 */
package app.fileops

import android.content.Context
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.safeOnError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import java.io.OutputStream
import timber.log.Timber
import androidx.documentfile.provider.DocumentFile
import io.reactivex.disposables.CompositeDisposable
import app.fileoperation.status.FileOperationFailure

class CopyStreamSource(
    private val disposables: CompositeDisposable?,
    private val processor: PublishProcessor<ByteArray>,
    private val writeChunk: Function2<ByteArray, ObservableEmitter<FileOperations.Progress>, Unit>,
    private val destination: DocumentFile,
    private val buffer: BufferedOutputStream,
    private val stream: OutputStream?,
    private val deleteSource: Boolean,
    private val sourceFileSource: StorageSDKFileSource,
    private val context: Context,
    private val onFinished: Function0<Unit>
) : ObservableOnSubscribe<FileOperations.Progress> {

    override fun subscribe(emitter: ObservableEmitter<FileOperations.Progress>) {
        val disposable = processor
            .filter { !emitter.isDisposed }
            .subscribe({
                // The filter already drops chunks after disposal; this branch covers disposal
                // between the filter and this call, and it tears down the shared disposables.
                if (!emitter.isDisposed) {
                    writeChunk(it, emitter)
                } else {
                    disposables?.disposeAndClear()
                }
            }, { e ->
                Timber.e(e)
                emitter.safeOnError(FileOperationFailure(currentFileSaf = destination, error = e))
            }, {
                // The buffered stream is closed first, so its pending bytes are flushed before
                // stream is closed.
                buffer.close()
                stream?.close()
                Timber.d("Operation Completed")
                if (deleteSource) {
                    FileOperations.deleteFile(sourceFileSource, destination.uri, context)
                        .subscribe(
                            { emitter.onComplete() },
                            { e ->
                                Timber.e(e)
                                emitter.onComplete()
                            }
                        )
                } else {
                    emitter.onComplete()
                }
            })
        disposables.addDisposable(disposable)
        // This runs only after subscribing, since a PublishProcessor hands items only to current
        // subscribers and would drop anything sent before.
        onFinished()
    }
}
