/*
 * Maps each volume to the file source for its registration XML path below the volume's root. It
 * keeps the list's order, so the first existing file found later follows volume order.
 */
package app.registration

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

class VolumeToFileSourceMapper : Function<List<StorageSDKVolume>, List<StorageSDKFileSource>> {
    override fun apply(devices: List<StorageSDKVolume>): List<StorageSDKFileSource> {
        return devices.map { it ->
            with(it) {
                StorageSDKFileSource.storageSDKIOSource("//$name").children("Seagate/Registration/SerialNumber.xml")
            }
        }
    }

    companion object {

        val instance = VolumeToFileSourceMapper()
    }
}
