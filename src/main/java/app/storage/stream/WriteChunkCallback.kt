package app.storage.stream

import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import io.reactivex.processors.PublishProcessor

class WriteChunkCallback(
    private val writer: FileWriteSource,
    private val processor: PublishProcessor<ByteArray>,
    private val byteArray: ByteArray
) : FileManager.IOResult {
    /**
     * Called once for each file_write. An SDK error ends the loop with a DeviceException carrying
     * that error.
     */
    override fun onResult(storageSDKError: StorageSDKError, length: Int) {
        if (storageSDKError.isNoError) {
            // The bytes just written move the position on; FileWriteSource starts the loop with 0.
            writer.position.element = writer.position.element + length
            var count = 0
            try {
                count = writer.inputStream.read(byteArray)
            } catch (e: Exception) {
                processor.onError(DeviceException(storageSDKError))
            }
            val ok = writer.position.element >= writer.fileSize!! || count < 0
            // The chunk just read is written next at the position; the loop stops once the
            // position reaches fileSize or the stream ends.
            if (ok) {
                processor.onComplete()
            } else {
                processor.onNext(byteArray.copyOf(count))
            }
        } else {
            processor.onError(DeviceException(storageSDKError))
        }
    }
}
