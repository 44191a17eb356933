/*
 * Holds one USB device together with a boolean isSupported flag.
 */
package app.errors

import android.hardware.usb.UsbDevice

data class ConnectedDevice(
  val usbDevice: UsbDevice,
  val isSupported: Boolean
)
