/*
 * Runs the copy from the SDK file into the pipe's output stream as a loop over a PublishProcessor.
 * Each buffer emitted triggers one file_read at the owner's bytesRead offset; ChunkWriteCallback
 * writes the bytes, advances bytesRead and emits a fresh buffer or completes. Completing the
 * processor succeeds the Single with fileSize, and any error goes to ErrorConsumer.
 */
package app.storage.stream

import android.os.ParcelFileDescriptor
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor

//Read file from paragon sdk write to pfd output stream
class FileReadPipeSource(
    private val owner: FilePipeFactory,
    private val fileName: StorageSDKFileSource,
    private val pfdStream: ParcelFileDescriptor.AutoCloseOutputStream,
    private val fileSize: Long,
    private val fileBufferSize: Int
) : SingleOnSubscribe<Long> {

    override fun subscribe(singleEmitter: SingleEmitter<Long>) {
        val emitter: PublishProcessor<ByteArray> = PublishProcessor.create()
        emitter.subscribe(
            {
                // A disposed Single stops the loop: completing the processor means no further
                // reads are issued.
                if (singleEmitter.isDisposed) {
                    emitter.onComplete()
                    return@subscribe
                }

                val bytesReadCurrent = owner.bytesRead
                // For fileSize 20000 and 8192-byte buffers, reads start at 0, 8192 and 16384; the
                // last returns 3616 bytes, bytesRead becomes 20000, and this check then completes.
                if (bytesReadCurrent == fileSize) {
                    emitter.onComplete()
                } else {
                    FileManager.file_read(
                        fileName,
                        bytesReadCurrent,
                        it,
                        0,
                        fileBufferSize,
                        ChunkWriteCallback(owner, pfdStream, it, fileSize, emitter, fileBufferSize)
                    )
                }
            },
            ErrorConsumer(singleEmitter),
            {
                singleEmitter.safeOnSuccess(fileSize)
            })
        // The first empty buffer starts the loop at the current bytesRead.
        emitter.onNext(ByteArray(fileBufferSize))
    }
}
