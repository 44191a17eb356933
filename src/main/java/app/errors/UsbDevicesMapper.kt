/*
 * Ignores the incoming Long and returns a snapshot list of the USB devices currently attached.
 */
package app.errors

import android.hardware.usb.UsbDevice
import io.reactivex.functions.Function

internal class UsbDevicesMapper(
    private val manager: ExternalDriveManager
) : Function<Long, List<UsbDevice>> {
    override fun apply(aLong: Long): List<UsbDevice> {
        return manager.manager.deviceList.values.toList()
    }
}
