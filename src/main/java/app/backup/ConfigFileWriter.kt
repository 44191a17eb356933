/*
 * Writes text to a config file through the storage SDK as the body of a Single. Subscribing starts
 * the write, and the write callback then starts the flush. Because of this chain the two SDK calls
 * run in order, and the emitter is settled from the last callback that runs. It completes with
 * true only when both calls report no error, and either SDK error becomes a DeviceException.
 */
package app.backup

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKOperationStatus
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class ConfigFileWriter(
    private val data: String,
    private val configFile: StorageSDKFileSource,
    private val createNew: Int
) : SingleOnSubscribe<Boolean> {
    @Throws(Exception::class)
    override fun subscribe(emitter: SingleEmitter<Boolean>) {


        Timber.d("data to write: $data")

        // A % is appended as a terminator, the same separator MappingJoiner and SplitNonBlank use;
        // data "r1:devA" becomes the bytes of "r1:devA%".
        val encodedData =  "$data%".toByteArray()
        // createNew is widened to Long for the SDK, and 0 with encodedData.size passes the whole
        // array.
        FileManager.file_write(
            configFile,
            createNew.toLong(),
            encodedData,
            0,
            encodedData.size,
            object : FileManager.IOResult {
                // A write error is reported at once; otherwise the flush status decides.
                override fun onResult(errcode: StorageSDKError, fid: Int) {
                    if (!errcode.isNoError) {
                        emitter.safeOnError(DeviceException(errcode))
                        return
                    }
                    // The flush starts only after a successful write, so true means the data was
                    // both written and flushed.
                    FileManager.file_flush(configFile, object : StorageSDKOperationStatus {
                        override fun onResult(status: StorageSDKError) {
                            if (status.isNoError) {
                                emitter.safeOnSuccess(true)
                            } else {
                                emitter.safeOnError(DeviceException(status))
                            }
                        }
                    })
                }
            })
    }
}
