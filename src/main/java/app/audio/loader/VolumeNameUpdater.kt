/*
 * Records a renamed volume in the stored meta-database volume set and notifies the repository's
 * observers. It returns the list given at construction, not the input list.
 */
package app.audio.loader

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

class VolumeNameUpdater(
    private val repository: VolumeRepository,
    private val oldName: String,
    private val result: List<StorageSDKVolume>
) : Function<List<StorageSDKVolume>, List<StorageSDKVolume>> {

    override fun apply(t: List<StorageSDKVolume>): List<StorageSDKVolume> {
        // With a non-empty input, the first volume's name replaces oldName in the set saved under
        // meta_db_for_volumes; an empty input leaves preferences untouched.
        t.takeIf { it.any() }?.first()?.let {
            val currentVolumes = repository.prefsUtils.getMetaDbVolumes()
            currentVolumes.removeAll { it == oldName }
            currentVolumes.add(it.name)
            repository.prefsUtils.prefs.edit()
                .putStringSet("meta_db_for_volumes", currentVolumes).apply()
            repository.markChanged()
            repository.notifyObservers()
        }
        // This runs for empty input too, so observers are notified whether or not a name was
        // saved.
        repository.markChanged()
        repository.notifyObservers()
        return result
    }
}
