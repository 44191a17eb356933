/*
 * Reads one chunk of a source file at the shared offset, writes the bytes read to the output
 * stream and reports progress. It then either ends the chunk stream or asks for the next chunk
 * through onChunkDone.
 */
package app.fileops

import app.fileops.errors.DeviceException
import app.fileops.errors.SafOperationCancelledException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.ObservableEmitter
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import kotlin.jvm.internal.Ref
import androidx.documentfile.provider.DocumentFile

class ReadWriteLoop(
    private val source: StorageSDKFileSource,
    private val offset: Ref.LongRef,
    private val output: BufferedOutputStream,
    private val destination: DocumentFile,
    private val progress: PublishProcessor<ByteArray>,
    private val totalSize: Long,
    private val onChunkDone: Function0<Unit>
) : Function2<ByteArray, ObservableEmitter<FileOperations.Progress>, Unit> {

    override fun invoke(chunk: ByteArray, emitter: ObservableEmitter<FileOperations.Progress>) {
        FileManager.file_read(
            source,
            offset.element,
            chunk,
            0,
            chunk.size,
            object : FileManager.IOResult {
                override fun onResult(error: StorageSDKError, bytesRead: Int) {
                    if (error.isNoError) {
                        val chunkSize = bytesRead
                        // Only bytesRead bytes are counted and written, since a read may fill less
                        // than the buffer.
                        offset.element = offset.element + chunkSize
                        output.write(chunk, 0, chunkSize)
                        // Progress carries the absolute offset within the file, not the chunk
                        // size.
                        emitter.onNext(FileOperations.Progress(offset.element, destination))
                        if (emitter.isDisposed) {
                            progress.onError(SafOperationCancelledException(destination))
                        } else {
                            // Finish once the whole file is read, otherwise ask for the next chunk
                            if (offset.element >= totalSize) {
                                progress.onComplete()
                            } else {
                                onChunkDone()
                            }
                        }
                    } else {
                        // A read error fails the chunk processor with the device error wrapped,
                        // and no further chunk is requested.
                        progress.onError(DeviceException(error))
                    }
                }
            }
        )
    }
}
