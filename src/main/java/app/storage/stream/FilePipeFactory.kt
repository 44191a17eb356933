/*
 * Exposes a storage SDK file as a readable ParcelFileDescriptor. openPipe creates a reliable pipe,
 * runs FileReadPipeSource on the io scheduler to copy the file into the write end, and returns the
 * read end at once. bytesRead is the shared read offset that the source and ChunkWriteCallback
 * advance, and StreamCloseOnSuccess closes the write end when the copy ends.
 */
package app.storage.stream

import android.os.ParcelFileDescriptor
import com.galmefen.storage_sdk.StorageSDKFileSource
import java.io.IOException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FilePipeFactory {
    companion object {
        private const val FILE_BUFFER_SIZE = 8192
    }

    var bytesRead: Long = 0L

    @Throws(IOException::class)
    fun openPipe(storageSDKFileSource: StorageSDKFileSource, fileSize: Long): ParcelFileDescriptor {
        val pfdPair: Array<ParcelFileDescriptor> = ParcelFileDescriptor.createReliablePipe()
        val pfdStream = ParcelFileDescriptor.AutoCloseOutputStream(pfdPair[1])

        Single.create(
            FileReadPipeSource(
                this,
                storageSDKFileSource,
                pfdStream,
                fileSize,
                FILE_BUFFER_SIZE
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe(StreamCloseOnSuccess(pfdStream, pfdPair[1]))

        // Returned before the copy finishes; the reader gets data as chunks arrive, then EOF or an
        // error once the write end is closed.
        return pfdPair[0]
    }
}
