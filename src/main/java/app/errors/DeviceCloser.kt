/*
 * SDK list callback that closes every listed device by its path; on an error result or a null
 * array it does nothing.
 */
package app.errors

import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError

internal object DeviceCloser : DeviceManager.StorageSDKDeviceListResult {
    override fun onList(storageSDKError: StorageSDKError, devices: Array<StorageSDKDevice>?) {
        if (storageSDKError.isNoError && devices != null) {
            for (device in devices) {
                DeviceManager.device_close(device.devicePath)
            }
        }
    }
}
