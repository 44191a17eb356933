/*
 * Takes the loaded Triple and either shows the empty-state alert or moves the entries, device id
 * and folder into the presenter.
 */
package app.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

/**
 * Consumer of the loaded backup entries, device id and backup folder.
 */
class EntriesLoadConsumer(private val presenter: RestoreActivityPresenter) : Consumer<Any> {

    override fun accept(it: Any) {
        // Only the Triple type is checked at runtime here, because the element types are erased.
        val (entries, deviceId, file) = it as Triple<HashMap<String, String>, String, StorageSDKFileSource>
        if (entries.isEmpty()) {
            val v = presenter.view
            if (v != null) {
                v.showEmptyStateAlert(presenter.prefsUtils.prefs.getBoolean(
                        "SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE", true
                ))
            }
        } else {
            // Clearing drops entries from an earlier load, and all three fields must be set before
            // showDevices, which reads them.
            presenter.deviceEntries.clear()
            with(presenter) {
                deviceEntries.putAll(entries)
                selectedDeviceId = deviceId
                sourceFile = file
            }
            presenter.showDevices()
        }
    }
}
