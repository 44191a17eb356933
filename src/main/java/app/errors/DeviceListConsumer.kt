/*
 * Handles a found device list by marking the manager connected first, so ConnectingState(true) is
 * posted before DevicesFound, and then forwarding the list.
 */
package app.errors

import com.galmefen.storage_sdk.StorageSDKDevice
import io.reactivex.functions.Consumer

internal class DeviceListConsumer(private val manager: ExternalDriveManager) : Consumer<List<StorageSDKDevice>> {
    override fun accept(t: List<StorageSDKDevice>) {
        ExternalDriveManager.updateConnectionState(manager, true)
        manager.onDevicesFound(t)
    }
}
