/*
 * Handles each chunk result while a file is read from a storage device. On success it writes the
 * first i bytes of the buffer to the stream and adds i to the presenter's running total. It then
 * either completes the emitter, or reports progress and emits a new array of bufferSize bytes. A
 * device error fails the emitter with a DeviceException.
 */
package app.share.dialog

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import app.fileops.errors.DeviceException
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import timber.log.Timber

class ReadResultCallback(val presenter: ShareDialogUtil,
                         val stream: BufferedOutputStream,
                         val buffer: ByteArray,
                         val emitter: PublishProcessor<ByteArray>,
                         val size: Long,
                         val file: StorageSDKFile,
                         val bufferSize: Int) : FileManager.IOResult {
    override fun onResult(storageSDKError: StorageSDKError, i: Int) {
        if (storageSDKError.isNoError) {
            try {
                stream.write(buffer, 0, i)
            } catch (e: Exception) {
                emitter.onError(DeviceException(storageSDKError))
            }
            // The running total on presenter counts the bytes read (i); a read that gives none, or
            // one that reaches the file's size, ends the download.
            presenter.totalSize += i
            Timber.d("Read ${presenter.totalSize}/$size")
            // Example: with size 10000, reads of 4096, 4096 and 1808 bytes give totals of 4096,
            // 8192 and 10000; the first two report progress and emit again, and the third
            // completes.
            if (i <= 0 || presenter.totalSize >= size) {
                emitter.onComplete()
            } else {
                presenter.listener?.onShareProgress(file, presenter.totalSize, this.size)
                emitter.onNext(ByteArray(bufferSize))
            }
        } else {
            emitter.onError(DeviceException(storageSDKError))
        }
    }
}
