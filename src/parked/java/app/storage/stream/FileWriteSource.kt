package app.storage.stream

import android.os.ParcelFileDescriptor
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import i0.v.b.r
import i0.v.b.s
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action

//Read file from ToTe output stream write to paragon sdk
class FileWriteSource (
    val inputStream: ParcelFileDescriptor.AutoCloseInputStream,
    val source: StorageSDKFileSource,
    val position: s,
    val fileBufferSizeRef: r,
    val fileSize: Long?
) : SingleOnSubscribe<Long> {
    /**
     * Copies the input stream into the file source chunk by chunk. Each onNext writes one buffer
     * at position.a, and WriteChunkCallback asks for the next one.
     */
    override fun subscribe(emitter: SingleEmitter<Long>) {
        val fileChunkSubj: h0.a.o.b_2<ByteArray> = h0.a.o.b_2()
        // Закрываем входной поток по завершении цепочки
        val closeInput = Action {
            try {
                inputStream.close()
            } catch (error: Exception) {
                //Ignore
            }
        }
        h0.a.k.b.b_2.c(closeInput, "onFinally is null")
        h0.a.k.d.b.b_2(fileChunkSubj, closeInput)
            .d(
                {
                    FileManager.file_write(source,
                        position.a,
                        it,
                        0,
                        fileBufferSizeRef.a,
                        WriteChunkCallback(this, fileChunkSubj, it))
                },
                WriteErrorConsumer(emitter),
                {
                    // fileSize must be non-null by now; a null size throws here instead of
                    // reporting success.
                    emitter.safeOnSuccess(fileSize!!)
                }
            )
        // This first buffer starts the write loop.
        fileChunkSubj.onNext(ByteArray(fileBufferSizeRef.a))
    }
}
