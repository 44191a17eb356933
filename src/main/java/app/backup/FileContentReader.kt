/*
 * Reads a file's whole contents. It first looks up the file's size, then reads that many bytes
 * from offset 0 into a fresh buffer. The result is handed to ConfigReadCallback together with the
 * emitter. If the size lookup fails, the error goes to ReadErrorConsumer.
 */
package app.backup

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import app.ext.getFileInfo

class FileContentReader(
        private val source:StorageSDKFileSource): SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {

        getFileInfo(source)
                .subscribeOn(Schedulers.io())
                .subscribe({ fileInfo ->

                    val size = fileInfo.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE).toInt()
                    // an empty file is still read into a one-byte buffer
                    val length = if (size == 0) 1 else size
                    // The buffer is sized to the reported file size, so a 40-byte file is read
                    // with length 40 in a single call.
                    val bytes = ByteArray(length)
                    FileManager.file_read(source, 0L, bytes, 0, length, ConfigReadCallback(emitter, bytes))
                }, ReadErrorConsumer<Throwable>(emitter))
    }
}
