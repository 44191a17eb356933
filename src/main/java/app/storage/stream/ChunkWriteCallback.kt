package app.storage.stream

import android.os.ParcelFileDescriptor
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import io.reactivex.processors.PublishProcessor

class ChunkWriteCallback(
        private val owner: FilePipeFactory,
        private val pfdStream: ParcelFileDescriptor.AutoCloseOutputStream,
        private val fileNameWork: ByteArray,
        private val fileSize: Long,
        private val emitter: PublishProcessor<ByteArray>,
        private val fileBufferSize: Int
) : FileManager.IOResult {

    override fun onResult(storageSDKError: StorageSDKError, length: Int) {
        // Only the bytes that length reports are written and counted, for example up to 8192 bytes per
        // round.
        try {
            pfdStream.write(fileNameWork, 0, length)

            if (owner.bytesRead >= fileSize) {
                emitter.onComplete()
            } else {
                owner.bytesRead += length
                emitter.onNext(ByteArray(fileBufferSize))
            }
        } catch (error: Exception) {
            // Pass the failure on to the stream consumer
            emitter.onError(error)
        }
    }
}
