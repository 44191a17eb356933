/*
 * Turns the device manager's scan results into one outcome on the attached callbacks: a start
 * signal, a report of found or removed devices, or an error wrapped in DeviceConnectionException.
 * onPreProcess only forwards the start. onPostProcess checks its inputs in a fixed order: missing
 * permission first, then invalid devices, then other problem entries, and only then reports
 * devices. The error outcomes unregister this listener from DeviceManager, while the reporting
 * outcome registers it. Error texts come from the callbacks' resources, so an error whose text
 * cannot be loaded is not reported.
 */
package app.cache

import android.util.Pair
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.device.DeviceEvent
import com.selnobex.pearl.R
import com.selnobex.tote.utils.DeviceConnectionErrorCodes
import com.selnobex.tote.utils.DeviceEventCallbacks
import io.reactivex.disposables.Disposable
import android.hardware.usb.UsbDevice

class DeviceEventListener : DeviceEvent {
    /**
     * Every use goes through a safe call, so while this is null no outcome reaches anyone,
     * although DeviceManager registration and unregistration still take place.
     */
    var callbacks: DeviceEventCallbacks? = null
    var disposable: Disposable? = null

    override fun onPreProcess() {
        callbacks?.onStart()
    }

    /**
     * Each problem is an android.util.Pair whose first field is the SDK error; the device pair in
     * second is never read here.
     */
    override fun onPostProcess(
        connected: ArrayList<StorageSDKDevice>,
        disConnected: ArrayList<StorageSDKDevice>,
        problems: java.util.ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>>
    ) {
        // Entries flagged isNoError are dropped, so only real failures are counted and listed in
        // the message built below.
        val problemDevices = problems.filter { !it.first.isNoError }
        val noPermissionToDevice = problems.filter { it.first.isNoPermission }
        val invalidDevice = problems.filter { it.first.isInvalidDeviceError }
        // Missing permission outranks every other case: even if devices also connected, only the
        // permission error is reported.
        if (noPermissionToDevice.isNotEmpty()) {
            // If callbacks or resources are absent, the let block is skipped and control falls
            // through to the not-supported branch, which needs the same resources and so also does
            // nothing.
            callbacks?.getResources()?.getString(R.string.message_no_permission_provided_for_connected_device)
                ?.let {
                    callbacks?.onError(
                        DeviceConnectionException(
                            it,
                            DeviceConnectionErrorCodes.UNKNOWN_ERROR
                        )
                    )
                    DeviceManager.listener_unregister(this)
                    return
                }
        } else if (invalidDevice.isEmpty()) {
            // Connected devices are reported only when the callbacks say they are ready; devices
            // that connect before then reach the not-supported error at the end instead.
            if (connected.isEmpty() || callbacks?.isReady() == true) {
                if (problemDevices.isNotEmpty()) {
                    val resources = callbacks?.getResources()
                    resources?.let {
                        // For two problem entries the text is the "found" string, " 2 ", the
                        // "problem device" string, then one "\n Error: <exception message>" line
                        // for each entry.
                        val sb = StringBuilder(
                            "${it.getString(R.string.message_found)} ${problemDevices.size} ${
                                it.getString(
                                    R.string.message_problem_device
                                )
                            }"
                        )
                        problemDevices.forEach { problem ->
                            sb.append("\n Error: ")
                                .append(problem.first.ioException.message)
                        }
                        callbacks?.onError(
                            DeviceConnectionException(
                                sb.toString(),
                                DeviceConnectionErrorCodes.UNKNOWN_ERROR
                            )
                        )
                        // Unregistering after the error stops further events from reaching these
                        // callbacks.
                        DeviceManager.listener_unregister(this)
                        return
                    }
                    // Problem entries with no resources available end processing silently, with no
                    // error and no device report.
                    return
                }
                // Reached only when there are no problem entries; the listener is registered again
                // so later scans arrive here too.
                DeviceManager.listener_register(this)
                // Connected devices take precedence, so a scan with both lists filled reports only
                // the connected ones; with both empty, nothing is reported.
                if (connected.isNotEmpty()) {
                    callbacks?.onDevicesFound(connected)
                } else if (disConnected.isNotEmpty()) {
                    callbacks?.onDevicesRemoved(disConnected)
                }
                return
            }
        }
        // Reached for invalid devices, and for connected devices while callbacks are not ready or
        // are missing.
        callbacks?.getResources()?.getString(
            R.string.message_connected_device_not_supported
        )?.let {
            callbacks?.onError(
                DeviceConnectionException(
                    it,
                    DeviceConnectionErrorCodes.DEVICE_NOT_SUPPORTED
                )
            )
            DeviceManager.listener_unregister(this)
        }
    }
}
