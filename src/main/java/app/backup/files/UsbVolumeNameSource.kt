/*
 * Asks the storage SDK for USB devices and completes the Single from the list callback.
 */
package app.backup.files

import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the name of the first attached volume of the first USB device's first logical unit, or
 * fails with BackupDriveException when there is none.
 */
object UsbVolumeNameSource : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        DeviceManager.device_list(
            StorageSDKDevice.DEVICE_TYPE.USB_DEVICE,
            object : DeviceManager.StorageSDKDeviceListResult {
                override fun onList(error: StorageSDKError?, deviceList: Array<StorageSDKDevice>?) {
                    // A null list, an empty list, a device without logical units and a unit
                    // without an attached volume all end as null here, and the error argument is
                    // not read.
                    val volume = deviceList?.firstOrNull()?.logicalUnits?.firstOrNull()?.volumes
                        ?.firstOrNull { it.isAttached }
                    if (volume == null) {
                        // Every missing case therefore fails the same way, whatever the SDK
                        // reported.
                        emitter.safeOnError(BackupDriveException("No attached volume found"))
                    } else {
                        emitter.safeOnSuccess(volume.name)
                    }
                }
            })
    }
}
