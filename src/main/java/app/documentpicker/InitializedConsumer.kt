/*
 * Reads a Boolean from the external drive manager stream and picks the next step. When true, it
 * fetches deviceListSingle through ioToMainSingle, routing the list to FolderListConsumer and any
 * failure to ErrorConsumer.
 */
package app.documentpicker

import app.ext.ioToMainSingle
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment

class InitializedConsumer<T> constructor(private val activity: DocumentPickActivity) : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        // True lists the devices. False starts USB initialization if a device is connected,
        // otherwise clears the drive entries from the drawer.
        val isInitialized = it as Boolean
        if (isInitialized) {
            activity.externalDriveManager.deviceListSingle
                    .ioToMainSingle()
                    .subscribe(
                            FolderListConsumer(activity),
                            ErrorConsumer(activity)
                    )
        } else {
            if (activity.externalDriveManager.isDeviceConnected()) {
                // The true event is posted before USB initialization starts; FolderListConsumer
                // posts the false event once a device list arrives.
                activity.eventBus.post(FolderFragment.ConnectionProgressEvent(true))
                activity.externalDriveManager.initializeUsbDevice()
            } else {
                activity.resetNavigationView()
            }
        }
    }
}
