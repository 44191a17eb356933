/*
 * Handles the result of one chunked device read: it writes the bytes to the shared output stream,
 * advances the shared position and reports progress. It then either pushes the next empty buffer
 * into the processor or ends it.
 */
package app.cache

import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import io.reactivex.processors.PublishProcessor
import kotlin.math.abs

class FileWriteCallback(
    private val copyTask: FileWriteEmitter,
    private val processor: PublishProcessor<ByteArray>,
    private val chunk: ByteArray
) : FileManager.IOResult {
    override fun onResult(storageSDKError: StorageSDKError, read: Int) {
        if (!storageSDKError.isNoError) {
            processor.onError(DeviceException(storageSDKError))
            return
        }
        try {
            copyTask.outputStream.write(chunk, 0, read)
        } catch (e: Exception) {
            processor.onError(DeviceException(storageSDKError))
        }
        // This is checked before the position advances, so it uses the position this read started
        // at.
        if (copyTask.position.element >= copyTask.totalLength) {
            processor.onComplete()
            return
        }
        // Advance the position and size the next chunk, at most 4096 bytes
        copyTask.position.element += chunk.size.toLong()
        // The next chunk is the remaining byte count when that fits in 4096: with a total of 10000
        // and a position of 8192 it is 1808, and a remaining count of 0 ends the processor below.
        copyTask.chunkSize.element = if (abs(copyTask.totalLength - copyTask.position.element).toInt() <= 4096)
            abs(copyTask.totalLength - copyTask.position.element).toInt() else 4096
        try {
            copyTask.progressListener.onProgressChanged(
                copyTask.position.element,
                copyTask.totalLength,
                copyTask.position.element.toFloat() * 100 / (copyTask.totalLength)
            )
            if (copyTask.chunkSize.element == 0) {
                processor.onComplete()
            } else {
                processor.onNext(ByteArray(copyTask.chunkSize.element))
            }
        } catch (e: Exception) {
            processor.onError(DeviceException(storageSDKError))
        }
    }
}
