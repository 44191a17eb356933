/*
 * Implements FirmwareUpdateHelper without declaring or overriding any member of its own.
 */
package app.usb

import com.selnobex.tote.firmware.FirmwareUpdateHelper

class UsbFirmwareHelper : FirmwareUpdateHelper
