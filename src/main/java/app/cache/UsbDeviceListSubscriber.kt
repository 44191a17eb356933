/*
 * Turns the SDK's asynchronous USB device listing into a Single of the attached volumes found on
 * those devices.
 */
package app.cache

import app.fileops.errors.DeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object UsbDeviceListSubscriber : SingleOnSubscribe<Collection<StorageSDKVolume>>
{
    override fun subscribe(emitter: SingleEmitter<Collection<StorageSDKVolume>>) {
        // The SDK is asked for USB devices only, and each device's isUSBDevice flag is checked
        // again below.
        DeviceManager.device_list(StorageSDKDevice.DEVICE_TYPE.USB_DEVICE, UsbDeviceListCallback(emitter))
    }

    class UsbDeviceListCallback(private val emitter: SingleEmitter<Collection<StorageSDKVolume>>)
        : DeviceManager.StorageSDKDeviceListResult
    {
        override fun onList(error: StorageSDKError, devices: Array<StorageSDKDevice>?)
        {
            // A null or empty device array is reported as a DeviceException wrapping the SDK
            // error, even if that error reports no failure. The isDisposed checks skip signals to
            // a subscriber that is already disposed.
            if (devices.isNullOrEmpty()) {
                if (!emitter.isDisposed) {
                    emitter.safeOnError(DeviceException(error))
                }
            } else {
                // The attached volumes of every unit of every USB device, possibly an empty list.
                val usbDevices = mutableListOf<StorageSDKVolume>()
                // Walks from device to logical unit to volume. Devices failing isUSBDevice, null
                // unit or volume lists and detached volumes are skipped, and the SDK error is not
                // checked on this path.
                devices.forEach { device ->
                    if (device.isUSBDevice) {
                        device.logicalUnits?.forEach { unit ->
                            unit.volumes?.let { volumes ->
                                volumes.forEach { vol ->
                                    if (vol.isAttached) {
                                        usbDevices += vol
                                    }
                                }
                            }
                        }
                    }
                }
                if (!emitter.isDisposed) {
                    emitter.safeOnSuccess(usbDevices)
                }
            }
        }
    }
}
