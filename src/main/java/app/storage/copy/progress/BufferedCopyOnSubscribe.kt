/*
 * Runs one blocking read-write loop per subscription, from the stream held in inputStreamRef to
 * outputStream. bytesRead and percent are Ref holders owned by the caller, so the running byte
 * count and the last reported percent stay visible to it after subscribe returns. Every outcome
 * ends with both streams closed.
 */
package app.storage.copy.progress

import androidx.documentfile.provider.DocumentFile
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref

/**
 * Copies one shared content stream into its SD card file in chunks of bufferSize bytes. Progress
 * is this file's byte count, reported each time the whole batch (offset bytes of finished files
 * plus this file, out of totalSize) passes another percent; a success closes the file.
 */
internal class BufferedCopyOnSubscribe(
    private val bytesRead: Ref.LongRef,
    private val offset: Long,
    private val totalSize: Long,
    private val destinationFile: DocumentFile,
    private val outputStream: OutputStream,
    private val bufferSize: Int,
    private val inputStreamRef: Ref.ObjectRef<InputStream?>,
    private val percent: Ref.IntRef
) : ObservableOnSubscribe<FileOperationStatus> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        val inputStream = inputStreamRef.element
        try {
            // A null stream is thrown into the catch below, so the emitter gets a
            // FileOperationFailure and the finally still closes the output.
            if (inputStream == null) throw FileNotFoundException("The shared content can't be opened")
            val buffer = ByteArray(bufferSize)
            var count = inputStream.read(buffer)
            // A negative count marks end of stream; a disposed emitter also ends the loop, after
            // which the flush and success steps still run.
            while (count >= 0 && !emitter.isDisposed) {
                outputStream.write(buffer, 0, count)
                bytesRead.element += count
                // Whole-batch percent, truncated: offset 500, 250 bytes read here and totalSize
                // 1000 give 75. A totalSize of zero or less reports 100 rather than dividing by
                // zero.
                val done = if (totalSize > 0) ((offset + bytesRead.element) * 100 / totalSize).toInt() else 100
                // Only a change in the integer percent emits, so a large file sends about one
                // progress event per percent, not one per buffer.
                if (done != percent.element) {
                    percent.element = done
                    emitter.safeOnNext(FileOperationProgress(bytesRead.element, totalSize, currentFileSaf = destinationFile))
                }
                count = inputStream.read(buffer)
            }
            // Flushed before the success event, so buffered bytes reach destinationFile before it
            // is reported done.
            outputStream.flush()
            emitter.safeOnNext(FileOperationSuccess(currentFileSaf = destinationFile))
            emitter.safeOnComplete()
        } catch (e: Exception) {
            // Any exception, from a read, a write, the flush or the missing stream, becomes a
            // failure carrying destinationFile.
            emitter.safeOnError(FileOperationFailure(currentFileSaf = destinationFile, error = e))
        } finally {
            // Both streams are closed on every path: success, failure or early disposal.
            try {
                outputStream.close()
                inputStream?.close()
            } catch (e: Exception) {
                // Closing fails only after the outcome has been reported
            }
        }
    }
}
