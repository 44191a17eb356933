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
            try {
                writer.inputStream.read(byteArray)
            } catch (e: Exception) {
                processor.onError(DeviceException(storageSDKError))
            }
            val ok = writer.position.element >= writer.fileSize!!
            // Position grows by one whole buffer each round, for example 0, 8192, 16384, and the
            // loop stops once it reaches fileSize.
            if (ok) {
                processor.onComplete()
            } else {
                writer.position.element = writer.position.element + byteArray.size
                processor.onNext(ByteArray(writer.fileBufferSizeRef.element))
            }
        } else {
            processor.onError(DeviceException(storageSDKError))
        }
    }
}
