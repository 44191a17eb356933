/*
 * Drives an asynchronous copy one buffer at a time. A PublishProcessor carries empty buffers. Each
 * buffer is filled from the content stream and handed to the storage SDK, and the write callback
 * requests the next one. Nothing flows until getFolderFileSource succeeds. The copy ends with a
 * success once the stream runs out or the emitter is disposed.
 */
package app.storage.copy.progress

import android.content.Context
import android.net.Uri
import app.ext.getFolderFileSource
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationSuccess
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.processors.PublishProcessor
import java.io.FileNotFoundException

/**
 * Writes one shared content URI into the new drive file source, one buffer per storage SDK write.
 * Progress counts on from offset (the bytes of the files already saved) within length, the size
 * of the whole batch; a success follows the last write.
 */
class UriCopyOnSubscribe(
    private val context: Context,
    private val uri: Uri,
    val source: StorageSDKFileSource,
    val offset: Long,
    val length: Long
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        // Any failure to open the URI is folded into null, so one check below handles both a
        // thrown exception and a null result.
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        }
        if (inputStream == null) {
            emitter.safeOnError(FileOperationFailure(error = FileNotFoundException(uri.toString())))
            return
        }
        val buffers = PublishProcessor.create<ByteArray>()
        // The same processor serves as both the buffer channel and the error channel, so an error
        // pushed through either ends the pipeline in the error handler below.
        val copyContext = CopyProgressContext(this, emitter, buffers, buffers, BUFFER_SIZE)
        // Each buffer is filled from the content and written after the bytes already written;
        // CopyProgressListener asks for the next one once the write succeeds.
        buffers.doFinally { inputStream.close() }
            .subscribe({ buffer ->
                val count = inputStream.read(buffer)
                // End of content or a disposed emitter completes the processor; the success
                // callback below then runs, and doFinally closes the stream.
                if (count < 0 || emitter.isDisposed) {
                    buffers.onComplete()
                } else {
                    // Writes only count bytes at the current copiedBytes position, so a short
                    // final read does not write the stale tail of the buffer.
                    FileManager.file_write(source, copyContext.copiedBytes, buffer, 0, count, CopyProgressListener(copyContext))
                }
            }, { error ->
                emitter.safeOnError(error)
            }, {
                // The single new file is reported as both the succeeded and the selected entry.
                emitter.safeOnNext(FileOperationSuccess(successList = listOf(source), selectedList = listOf(source)))
                emitter.safeOnComplete()
            })
        // A regular-file description named after source. The first empty buffer is pushed only
        // when getFolderFileSource succeeds. A failure there ends the copy with source as the
        // partial file, and the stream is still closed through doFinally.
        val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, source.name)
            .generate()
        source.getFolderFileSource(file).subscribe(
            { buffers.onNext(ByteArray(BUFFER_SIZE)) },
            { error -> buffers.onError(FileOperationFailure(partialFile = source, error = error)) }
        )
    }

    companion object {
        /**
         * One mebibyte per read and per SDK write: a 3.5 MiB file takes four writes, the last of
         * half a mebibyte.
         */
        private const val BUFFER_SIZE = 1024 * 1024
    }
}
