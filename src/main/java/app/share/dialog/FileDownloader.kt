/*
 * Copies a storage file into the downloaded-files directory and delivers the written File through
 * a Single. A PublishProcessor carries one buffer. Each buffer it emits starts a
 * FileManager.file_read at presenter.totalSize, handled by ReadResultCallback with the output
 * stream and the processor. When the processor completes, the streams are closed and the Single
 * succeeds with the file. An error on the processor fails the Single.
 */
package app.share.dialog

import android.content.Context
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import app.ext.addDisposable
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class FileDownloader(private val presenter: ShareDialogUtil,
                     private val file: StorageSDKFile,
                     private val context: Context,
                     private val unitSource: StorageSDKFileSource)
    : SingleOnSubscribe<File> {

    override fun subscribe(e: SingleEmitter<File>) {
        // totalSize is passed to every file_read call, so it starts at 0 for each download.
        presenter.totalSize = 0
        val size = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
        // The buffer length is the file size clamped to 1..Short.MAX_VALUE. For example, 500 gives
        // 500, 100000 gives 32767, and 0 or less gives 1.
        val arraySize = if (1L <= size && Short.MAX_VALUE >= size) {
            file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE).toInt()
        } else {
            if (size > 0)
                Short.MAX_VALUE.toInt()
            else
                1
        }
        val unitDir = FileUtils.getDownloadedFilesDir(context)
        // A base name shorter than three characters gets " _temp" appended, so "ab.txt" becomes
        // "ab _temp.txt".
        val result = presenter.splitNameAndExtension(file).first.let { if (it.length < 3) "$it _temp" else it }
        val tempFile = File(unitDir.absolutePath + File.separator + result + presenter.splitNameAndExtension(file).second)
        // A file left with this name from an earlier download is written over.
        val output = FileOutputStream(tempFile.path)
        val bufferedOutput = BufferedOutputStream(
                output,
                arraySize
        )
        val disposableProcessor = PublishProcessor.create<ByteArray>()
        val memoryBuffer = ByteArray(arraySize)
        // The subscription joins the presenter's disposables, which exist only after setListener
        // has run.
        presenter
                .getDisposables()
                .addDisposable(disposableProcessor
                        .subscribe({ buffer ->
                            FileManager.file_read(unitSource, presenter.totalSize, buffer, 0, arraySize, ReadResultCallback(presenter, bufferedOutput, buffer, disposableProcessor, size, file, arraySize))
                        }, { e.onError(it) }, {
                            // Errors while closing the streams are ignored
                            try {
                                bufferedOutput.flush(); bufferedOutput.close(); output.close()
                            } catch (ex: Exception) {
                            }
                            e.safeOnSuccess(tempFile)
                        }))
        // This first emission starts the read loop, and nothing is read before it.
        disposableProcessor.onNext(memoryBuffer)
    }
}
