/*
 * Wraps an asynchronous storage SDK file read in a Single. Subscribing starts a read of length
 * bytes from the source at offset into the buffer at bufferOffset. The SDK callback then finishes
 * the emitter with that same buffer or with a DeviceException that carries the SDK error.
 */
package app.storage.files

import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FileReadSubscribe<T>(private val source: StorageSDKFileSource, private val offset: Long,
                           private val buffer: ByteArray, private val bufferOffset: Int,
                           private val length: Int )
    : SingleOnSubscribe<ByteArray> {
    class FileReadCallback(val task: FileReadTask) : FileManager.IOResult {
        override fun onResult(error: StorageSDKError, bytesRead: Int) {
            val emitter = task.emitter
            if (error.isNoError()) {
                // bytesRead is not passed on: the value emitted is the caller's own buffer, filled
                // in place, so the caller must rely on the range it requested.
                emitter.safeOnSuccess(task.owner.buffer)
            } else {
                emitter.safeOnError(DeviceException(error))
            }
        }
    }

    /**
     * Carries the owner's read parameters and the emitter to the callback. Its executeAsync issues
     * the same read that subscribe issues directly.
     */
    class FileReadTask(
        val owner: FileReadSubscribe<*>,
        val emitter: SingleEmitter<ByteArray>): StorageSDKSynced<Void>() {

        override fun executeAsync() {
            FileManager.file_read(this@FileReadTask.owner.source, this@FileReadTask.owner.offset,
                this@FileReadTask.owner.buffer, this@FileReadTask.owner.bufferOffset,
                this@FileReadTask.owner.length, FileReadCallback(this))
        }
     }


    /**
     * The task is built only so the callback can reach the emitter and buffer; the read starts
     * here, not through the task's executeAsync.
     */
    override fun subscribe(emitter: SingleEmitter<ByteArray>) {
        val task = FileReadTask(this, emitter)
        FileManager.file_read(source, offset, buffer, bufferOffset, length, FileReadCallback(task))
    }
}
