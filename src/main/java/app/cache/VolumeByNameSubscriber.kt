package app.cache

import app.fileops.errors.DeviceException
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class VolumeByNameSubscriber(private val volumeName: String) : SingleOnSubscribe<StorageSDKVolume>
{
    override fun subscribe(emitter: SingleEmitter<StorageSDKVolume>) {
        VolumeManager.volume_info(volumeName, VolumeByNameLoggingCallback(emitter))
    }

    class VolumeByNameLoggingCallback(private val emitter: SingleEmitter<StorageSDKVolume>) :
        VolumeManager.VolumeInfoResult {
        override fun onResult(error: StorageSDKError, volume: StorageSDKVolume?) {
            // Failures are only logged here; a non-null volume is still emitted even with an
            // error, and a null one is emitted as an error.
            if (!error.isNoError) {
                Timber.e(DeviceException(error))
            }
            if (volume != null) emitter.safeOnSuccess(volume) else emitter.tryOnError(DeviceException(error))
        }
    }
}
