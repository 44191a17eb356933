/*
 * Looks up a volume by name through the SDK and turns the callback into a Single.
 */
package app.cache

import app.fileops.errors.DeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class VolumeByNameErrorSubscriber(private val volumeName: String) : SingleOnSubscribe<StorageSDKVolume>
{
    override fun subscribe(emitter: SingleEmitter<StorageSDKVolume>) {
        VolumeManager.volume_info(volumeName, VolumeByNameErrorCallback(emitter))
    }

    class VolumeByNameErrorCallback(private val emitter: SingleEmitter<StorageSDKVolume>) :
        VolumeManager.VolumeInfoResult {
        override fun onResult(error: StorageSDKError, volume: StorageSDKVolume?) {
            // An SDK error is logged and emitted as an error, and a non-null volume is still
            // passed on afterwards. With no error and a null volume, this callback emits nothing.
            if (!error.isNoError) {
                Timber.e(DeviceException(error))
                emitter.safeOnError(DeviceException(error))
            }
            volume?.let { emitter.safeOnSuccess(it) }
        }
    }
}
