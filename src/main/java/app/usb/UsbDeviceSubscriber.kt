package app.usb

import android.hardware.usb.UsbDevice
import app.errors.UsbDeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 *  Emits the first USB device with granted permission, or an error if there is none
 */
class UsbDeviceSubscriber(private val deviceProvider: UsbDeviceManager) : SingleOnSubscribe<UsbDevice> {
    override fun subscribe(it: SingleEmitter<UsbDevice>) {
        // The device list is read on each subscription, so a later subscribe sees the devices
        // attached at that time.
        val device = deviceProvider.usbDevice
        if (device != null) {
            it.safeOnSuccess(device)
        } else {
            // When no attached device has permission, the Single fails with UsbDeviceException
            // instead of emitting nothing.
            it.safeOnError(UsbDeviceException())
        }
    }
}
