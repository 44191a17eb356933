/*
 * Re-reads a volume's info from the SDK, keyed by its name, and emits the volume the SDK returns
 * rather than the one passed in.
 */
package app.cache

import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class VolumeInfoSubscriber(private val volume: StorageSDKVolume) : SingleOnSubscribe<StorageSDKVolume>
{
    override fun subscribe(emitter: SingleEmitter<StorageSDKVolume>) {
        // Only the name of the given volume is used for the query.
        VolumeManager.volume_info(volume.name, VolumeInfoCallback(emitter))
    }

    class VolumeInfoCallback(private val emitter: SingleEmitter<StorageSDKVolume>) : VolumeManager.VolumeInfoResult
    {
        override fun onResult(error: StorageSDKError, volume: StorageSDKVolume?) {
            // A null volume is reported to the Single as an error carrying the SDK error.
            if (volume != null) {
                // A returned volume counts as success even if the error argument reports a
                // failure.
                emitter.safeOnSuccess(volume)
            } else {
                emitter.safeOnError(IllegalStateException("volume_info returned no volume: $error"))
            }
        }
    }
}
