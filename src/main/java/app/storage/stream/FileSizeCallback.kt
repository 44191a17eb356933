/*
 * Handles the SDK's file-info answer by starting the copy from the input stream into the SDK file.
 * It reads the size option; when there is none, or no file, the input stream is closed and nothing
 * else happens. Otherwise FileWriteSource runs on the io scheduler, writing chunks of up to 8192
 * bytes from offset 0. A failed copy closes the pipe's read end with the error text.
 */
package app.storage.stream

import android.os.ParcelFileDescriptor
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class FileSizeCallback(
    private val owner: FilePipeFactory,
    private val inputStream: ParcelFileDescriptor.AutoCloseInputStream,
    private val fname: StorageSDKFileSource,
    private val readEnd: ParcelFileDescriptor
) : FileManager.FileInfoResult {
    override fun onResult(storageSDKError: StorageSDKError, file: StorageSDKFile?) {
        val fileSize: Long? = file?.let {
            // The option is cast to Long, so a value of another type throws ClassCastException
            // here.
            it.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) as Long
        }
        if (fileSize == null) {
            inputStream.close()
            return
        }

        // These Ref holders are shared with FileWriteSource and WriteChunkCallback, which advance
        // position in place across callbacks.
        val bytesRead = Ref.LongRef()
        bytesRead.element = 0L

        val fileBufferSize = Ref.IntRef()
        fileBufferSize.element = 8192

        // A failed write closes the read end with the error, which the writer's checkError reports.
        Single.create(
                FileWriteSource(
                    inputStream,
                    fname,
                    bytesRead,
                    fileBufferSize,
                    fileSize
                )
            )
            .subscribeOn(Schedulers.io())
            .subscribe { _, error ->
                try {
                    // On success nothing is closed here; FileWriteSource closes the input stream
                    // itself when its loop ends.
                    error?.let { readEnd.closeWithError(it.toString()) }
                } catch (e: Exception) {
                    // A failing close is ignored.
                }
            }
    }
}
