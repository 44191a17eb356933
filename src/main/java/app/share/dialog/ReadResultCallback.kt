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
        // Any read error fails the stream with a DeviceException.
        if (storageSDKError.isNoError) {
            try {
                stream.write(buffer)
            } catch (e: Exception) {
                emitter.onError(DeviceException(storageSDKError))
            }
            Timber.d("Read ${presenter.totalSize}/$size")

            // The running total is kept on presenter and is checked before this chunk is counted.
            if (presenter.totalSize > size) {
                emitter.onComplete()
            } else {
                // Example: with 8192-byte buffers, three chunks bring totalSize to 24576, reported
                // as progress against size.
                presenter.totalSize += buffer.size
                val size = presenter.totalSize
                presenter.listener?.onShareProgress(file, size, this.size)
                // Requests the next read with a fresh buffer of bufferSize bytes.
                emitter.onNext(ByteArray(bufferSize))
            }
        } else {
            emitter.onError(DeviceException(storageSDKError))
        }
    }
}
