/*
 * Copies a device file to a local file as a Single that succeeds with the File once every chunk is
 * written. position and chunkSize are mutable refs shared with FileWriteCallback, which advances
 * them after each read. Both must therefore hold the first offset and first chunk length before
 * subscribing.
 */
package app.cache

import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.FileManager
import com.selnobex.tote.utils.FileDownloadProgressChangeListener
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class FileWriteEmitter(
    val entry: FileUtils.FileEntry,
    val outputStream: BufferedOutputStream,
    val fileOutputStream: FileOutputStream,
    val position: Ref.LongRef,
    val chunkSize: Ref.IntRef,
    val totalLength: Long,
    val progressListener: FileDownloadProgressChangeListener,
    val file: File
) :
    SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
        // Every buffer pushed into the processor triggers one read; the read callback pushes the next buffer.
        val processor = PublishProcessor.create<ByteArray>()
        // Runs once the processor completes, errors or is cancelled, and closes the streams; any
        // failure while closing is ignored.
        processor.doFinally {
            try {
                outputStream.flush()
                outputStream.close()
                fileOutputStream.close()
            } catch (ignore: Exception) {

            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                FileManager.file_read(
                    entry.source,
                    position.element,
                    it,
                    0,
                    chunkSize.element,
                    FileWriteCallback(this, processor, it)
                )
            }, FileCopyErrorConsumer(emitter)) { emitter.safeOnSuccess(file) }
        // Seeds the first read. It must come after subscribe, because a PublishProcessor does not
        // replay items to later subscribers.
        processor.onNext(ByteArray(chunkSize.element))
    }

    /**
     * Forwards any processor error to the Single, including the device failures raised by
     * FileWriteCallback.
     */
    class FileCopyErrorConsumer(private val emitter: SingleEmitter<File>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onError(t)
        }
    }

}
