/*
 * Tracks database state for each storage volume as companion status constants in volumeDbStatus,
 * alongside the prepared and pending volume name sets, and reports changes to java.util.Observable
 * observers. Observers are told only after setChanged: setVolumeStatus calls it when a volume is
 * new or its value differs, and reset calls it when dbStatus was not already -1.
 */
package app.sync.folders

import app.cache.PrefsUtils
import timber.log.Timber
import java.util.HashMap
import java.util.HashSet
import java.util.Observable

class DatabaseStatus(val prefUtils: PrefsUtils): Observable() {
    val volumeDbStatus:HashMap<String, Int> = HashMap()
    var dbStatus = -1
    var preparedVolumes = HashSet<String>()
    var pendingVolumes = HashSet<String>()

    fun reset() {
        // notifyObservers sends nothing unless setChanged ran, so resetting a status that is
        // already -1 tells no observer.
        if (dbStatus!=-1)
            setChanged()
        dbStatus = -1
        Timber.d("New Database Status $dbStatus")
        notifyObservers()
        volumeDbStatus.clear()
        preparedVolumes.clear()
    }

    fun getVolumeStatus(volumeString : String): Int {
        // Volumes that were never set read as -1.
        return volumeDbStatus[volumeString] ?: -1
    }

    fun isNewDbPreparedForAllVolumes(): Boolean {
        Timber.i("DatabaseStatus.isNewDbPreparedForAllVolumes volumeDbStatus=${volumeDbStatus}")
        // An empty map gives false; for example, statuses for A and B with pendingVolumes {A} also
        // give false.
        return if (!volumeDbStatus.isEmpty()) {
            volumeDbStatus.keys.map { volumeKey -> pendingVolumes.contains(volumeKey) }.all { value -> value }
        } else {
            false
        }
    }

    /**
     * Ready once the database of every known volume is prepared, so no traversal is building one.
     */
    fun isReady(): Boolean {
        // With no volumes, all returns true.
        return volumeDbStatus.values.all { status -> status == DatabaseStatus.VOLUME_DB_PREPARED }
    }

    /**
     * The walk has built this volume's new database, so isPending holds for it from now on.
     */
    fun markVolumeProcessed(volumeName: String) {
        pendingVolumes.add(volumeName)
    }

    fun isPending(volume: String): Boolean {
        return pendingVolumes.contains(volume)
    }

    fun isPrepared(volume: String): Boolean {
        return preparedVolumes.contains(volume)
    }

    fun isAllVolumesReady(): Boolean {
        // False on an empty map; true once any single volume holds VOLUME_DB_PENDING.
        return !volumeDbStatus.isEmpty() && volumeDbStatus.values.any { status -> status == DatabaseStatus.VOLUME_DB_PENDING }
    }

    fun isAllVolumesUnset(): Boolean {
        return !volumeDbStatus.isEmpty() && volumeDbStatus.values.any { status -> status == DatabaseStatus.DB_UNSET }
    }

    fun setVolumeStatus(volumeName: String, i: Int) {
        // Setting the same value twice marks no change the second time, so observers are not told
        // again.
        if (!volumeDbStatus.containsKey(volumeName) || volumeDbStatus[volumeName] != i){
            setChanged()
            // Checked against the statuses held before this update
            val allPrepared = volumeDbStatus.values.all { value -> value == DatabaseStatus.VOLUME_DB_PREPARED }
            if (allPrepared) Timber.d("DB Prepared for all volumes")
        }
        // The value is stored even when it is unchanged.
        volumeDbStatus[volumeName] = i
        notifyObservers()
    }

    companion object {
        const val VOLUME_DB_WAITING = 3
        const val DB_UNSET = 0
        const val VOLUME_DB_PREPARED = 2
        const val VOLUME_DB_PENDING = 4
    }
}
