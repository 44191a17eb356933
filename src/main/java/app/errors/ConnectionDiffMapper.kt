/*
 * Diffs a fresh list of attached USB devices against the manager's knownUsbDevices set and updates
 * that set in place, so each call's result is relative to the previous call. Removed devices are
 * flagged unsupported, while newly seen ones take the manager's current readiness.
 */
package app.errors

import android.hardware.usb.UsbDevice
import io.reactivex.functions.Function

internal class ConnectionDiffMapper(
    private val manager: ExternalDriveManager
) : Function<List<UsbDevice>, ConnectedDevices> {
    override fun apply(newList: List<UsbDevice>): ConnectedDevices {
        val disconnected: List<ConnectedDevice> = manager.knownUsbDevices
                .filterNot { newList.contains(it) }
                .map { ConnectedDevice(it, false) }
                .also { manager.knownUsbDevices.removeAll(it.map(ConnectedDevice::usbDevice)) }
        val connected: List<ConnectedDevice> = newList.filterNot { manager.knownUsbDevices.contains(it) }
                .map { ConnectedDevice(it, manager.isReady()) }
        // Must run after connected is computed, or every new device would already be known; e.g.
        // known {A,B} and new [B,C] give connected [C], disconnected [A], and known becomes {B,C}.
        manager.knownUsbDevices.addAll(newList)
        return ConnectedDevices(connected, disconnected)
    }
}
