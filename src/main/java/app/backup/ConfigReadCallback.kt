package app.backup

import android.text.TextUtils
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import io.reactivex.SingleEmitter
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import timber.log.Timber

class ConfigReadCallback(
    private val emitter: SingleEmitter<String>,
    private val data: ByteArray
) : FileManager.IOResult {
    /**
     * Completes the emitter with the trimmed UTF-8 text, or with an empty string when
     * nothing usable was read.
     */
    override fun onResult(errcode: StorageSDKError?, fid: Int) {
        errcode as StorageSDKError
        if (errcode.isNoError) {

            // A one-byte buffer gives "", and so does text that is only whitespace after trimming.
            val fileData =  if (data.size == 1) {
                "" // A single byte is treated as no data
            } else {
                data.toString(Charsets.UTF_8).trim()
            }

            if (!TextUtils.isEmpty(fileData)) {
                Timber.d("Get File Data $fileData")
                emitter.safeOnSuccess(fileData)
            } else {
                Timber.d("Configuration file is empty")
                emitter.safeOnSuccess("")
            }

        } else {
            // Device errors are wrapped in DeviceException.
            this.emitter.safeOnError(DeviceException(errcode))
        }
    }
}
