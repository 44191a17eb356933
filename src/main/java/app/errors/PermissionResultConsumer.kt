/*
 * Reacts to the outcome of the USB permission request: an error goes to the manager's onError, a
 * grant starts the storage SDK and marks the drive connected, and a denial runs the ejection path.
 */
package app.errors

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.events.FirmwareUpdateMessageEvent
import com.galmefen.storage_sdk.DeviceManager
import com.selnobex.pearl.R
import io.reactivex.functions.BiConsumer

internal class PermissionResultConsumer(
    private val parent: ExternalDriveManager
) : BiConsumer<Boolean?, Throwable?> {
    override fun accept(permissionGranted: Boolean?, error: Throwable?) {
        // Error and grant are handled independently, so a non-null result is still acted on after
        // an error is reported.
        if (error != null) {
            parent.onError(error)
        }
        // A null result does nothing beyond the error handling above.
        permissionGranted?.let {
            if (it) {
                val usbDevice: UsbDevice? = parent.toolkitScsiManager.usbDevice
                val intent = Intent().also {
                    it.action = UsbManager.ACTION_USB_DEVICE_ATTACHED
                    it.putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
                }
                // Callbacks are attached before initialize so SDK events reach the manager; the
                // intent imitates an attach broadcast carrying the SCSI manager's current device,
                // which may be null.
                parent.deviceListener.callbacks = parent
                DeviceManager.initialize(parent.context, intent, parent.deviceListener)
                ExternalDriveManager.updateConnectionState(parent, true)
                parent.apply {
                    eventBus.post(FirmwareUpdateMessageEvent(context.getString(R.string.title_welcome_screen_subtitle_connecting).format(prefs.deviceName)))
                }
            } else {
                // A denial resets the same state as an ejection and completes the Singles from
                // observeDriveDetached.
                parent.onDeviceEjected()
            }
        }
    }
}
