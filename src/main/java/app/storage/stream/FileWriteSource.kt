package app.storage.stream

import android.os.ParcelFileDescriptor
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

//Read file from ToTe output stream write to paragon sdk
class FileWriteSource (
    val inputStream: ParcelFileDescriptor.AutoCloseInputStream,
    val source: StorageSDKFileSource,
    val position: Ref.LongRef,
    val fileBufferSizeRef: Ref.IntRef,
    val fileSize: Long?
) : SingleOnSubscribe<Long> {
    /**
     * Copies the input stream into the file source chunk by chunk. Each onNext writes one buffer
     * at position.element, and WriteChunkCallback asks for the next one.
     */
    override fun subscribe(emitter: SingleEmitter<Long>) {
        val fileChunkSubj: PublishProcessor<ByteArray> = PublishProcessor.create()
        // Закрываем входной поток по завершении цепочки
        val closeInput = Action {
            try {
                inputStream.close()
            } catch (error: Exception) {
                //Ignore
            }
        }
        fileChunkSubj.doFinally(closeInput)
            .subscribe(
                {
                    FileManager.file_write(source,
                        position.element,
                        it,
                        0,
                        it.size,
                        WriteChunkCallback(this, fileChunkSubj, ByteArray(fileBufferSizeRef.element)))
                },
                WriteErrorConsumer(emitter),
                {
                    // fileSize must be non-null by now; a null size throws here instead of
                    // reporting success.
                    emitter.safeOnSuccess(fileSize!!)
                }
            )
        // Reading the first chunk, as after a write of 0 bytes, starts the write loop.
        WriteChunkCallback(this, fileChunkSubj, ByteArray(fileBufferSizeRef.element)).onResult(StorageSDKError.noError(), 0)
    }
}
