/*
 * Moves all tracked state in DatabaseStatus from the old volume name to the new one, then shows
 * the given volume list and returns true. The prepared and pending sets each swap the name only
 * when it is present. The per-volume status map carries its value over. Prefs mark the new name as
 * fetched when the old name had a meta database.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

class VolumeNameUpdater(
    val presenter: RalleNexPresenter,
    val volume: StorageSDKVolume,
    val newName: String,
) :
    Function<Any, Any> {

    override fun apply(t: Any): Any {
        val volumes = t as List<StorageSDKVolume>
        // update state of db for the new volume name
        val databaseStatus = presenter.databaseStatus
        val oldVolumeName = volume.name
        if (databaseStatus.preparedVolumes.contains(
                oldVolumeName
            )
        ) {
            databaseStatus.preparedVolumes.remove(
                oldVolumeName
            )
            databaseStatus.preparedVolumes.add(
                newName
            )
        }
        if (databaseStatus.pendingVolumes.contains(
                oldVolumeName
            )
        ) {
            databaseStatus.pendingVolumes.remove(
                oldVolumeName
            )
            databaseStatus.pendingVolumes.add(
                newName
            )
        }
        if (databaseStatus.volumeDbStatus.containsKey(
                oldVolumeName
            )
        ) {
            // The value is copied before the old key is removed. For example, old "A" with status
            // 1 ends as "B" with status 1 and no "A" entry.
            val value: Int = databaseStatus.volumeDbStatus.getValue(oldVolumeName)
            databaseStatus.volumeDbStatus[newName] = value
            databaseStatus.volumeDbStatus.remove(
                oldVolumeName
            )
        }
        // The old name's flag is left in place; only the new name gets marked.
        if (databaseStatus.prefUtils.hasMetaDbForVolume(
                oldVolumeName
            )
        ) {
            databaseStatus.prefUtils.markDbFetchedForVolume(
                newName
            )
        }
        presenter.view?.showVolumes(volumes)
        return true
    }
}
