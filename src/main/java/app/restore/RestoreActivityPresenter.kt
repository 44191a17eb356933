/*
 * Holds the restore screen's state, meaning the loaded device entries, the selected device id and
 * name, and the backup source, and turns it into the folder list the view shows.
 * EntriesLoadConsumer fills deviceEntries, selectedDeviceId and sourceFile, then calls
 * showDevices, which needs sourceFile to be set.
 */
package app.restore

import app.audio.loader.VolumeRepository
import app.cache.PrefsUtils
import app.ext.parseMappingPair
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.restore.RestoreActivityView
import javax.inject.Inject

class RestoreActivityPresenter @Inject constructor(val volumeRepository: VolumeRepository,
                               val prefsUtils: PrefsUtils)
    : BaseViewModel<RestoreActivityView>() {

    val deviceEntries = HashMap<String, String>()

    var selectedDeviceName: String? = null
    var selectedDeviceId: String? = null
    var sourceFile: StorageSDKFileSource? = null

    /**
     * Shows the device entries other than the selected device and remembers
     * the selected device's id and name.
     */
    fun showDevices() {

        val entries = HashMap<String, String>()

        // A null selected id is parsed as an empty string, and its unique id is fixed here before
        // the loop changes selectedDeviceId.
        val selectedDeviceUniqueId =
            (selectedDeviceId ?: "").parseMappingPair().second

        deviceEntries.entries.filter { pair -> pair.key.parseMappingPair().second == selectedDeviceUniqueId }

        // A key equal to the selected id, or sharing its unique id, counts as the selected device
        // and is left out of the list. If several match, the last one in HashMap order wins. If
        // none match, the earlier name and id stay.
        for (id in deviceEntries.keys) {
            val uniqueId = id.parseMappingPair().second
            if (id != selectedDeviceId && uniqueId != selectedDeviceUniqueId) {
                deviceEntries[id]?.also {
                    // adds to the entries that are shown.
                    entries[id] = it
                }
            } else {
                this@RestoreActivityPresenter.selectedDeviceName = deviceEntries[id]
                this@RestoreActivityPresenter.selectedDeviceId = id
            }
        }

        // With no source set, this throws IllegalArgumentException and the view shows nothing.
        if (sourceFile == null) throw IllegalArgumentException("Failed requirement.")
        view?.showAvailableFolders(
                entries,
                Pair(selectedDeviceId ?: "", selectedDeviceName),
                sourceFile!!
        )
    }
}
