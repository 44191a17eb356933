/*
 * Holds the attached volumes found on external drives and lets this package's mappers, such as
 * VolumeNameUpdater, notify java.util.Observable observers through markChanged and
 * notifyObservers. fetchVolumes walks devices, logical units and volumes, keeps the attached ones,
 * caches them and emits a copy.
 */
package app.audio.loader

import app.cache.PrefsUtils
import app.errors.ExternalDriveManager
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.Single
import java.util.Observable
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

class VolumeRepository constructor(
    val prefsUtils: PrefsUtils,
    val externalDriveManager: ExternalDriveManager,
) : Observable() {
    val defaultLimit = 10

    /**
     * Per-filesystem values are seeded in init; filesystem types that are not seeded have no
     * entry, so lookups for them return null.
     */
    val filesystemPriorities: ConcurrentHashMap<StorageSDKVolume.FILESYSTEM_TYPE, Int> =
        ConcurrentHashMap()
    /**
     * Each successful fetchVolumes replaces this Vector rather than changing it, so readers see
     * the last complete result.
     */
    var volumes: Vector<StorageSDKVolume> = Vector()

    init {
        filesystemPriorities[StorageSDKVolume.FILESYSTEM_TYPE.FS_EXFAT] = 15
        filesystemPriorities[StorageSDKVolume.FILESYSTEM_TYPE.FS_NTFS] = 32
        filesystemPriorities[StorageSDKVolume.FILESYSTEM_TYPE.FS_HFS] = 32
        filesystemPriorities[StorageSDKVolume.FILESYSTEM_TYPE.FS_FAT] = 11
    }

    // Exposes the protected setChanged() to the mapping functions of this package
    fun markChanged() {
        setChanged()
    }

    fun fetchVolumes(): Single<List<StorageSDKVolume>> {
        // The result is copied with toList, so the emitted list is separate from the cached
        // Vector.
        return Single.create<List<StorageSDKVolume>> { emitter ->
            externalDriveManager.deviceListSingle
                .subscribe({ devices ->
                    if (devices.isEmpty()) {
                        // An empty device list is an error, but devices with no attached volumes
                        // give a success with an empty list.
                        emitter.safeOnError(IllegalArgumentException("No Attached Devices Found"))
                    } else {
                        val vector = Vector<StorageSDKVolume>()
                        devices.forEach {
                            // Null lists of logical units or volumes are skipped instead of
                            // failing the fetch.
                            it.logicalUnits?.forEach {
                                it.volumes?.filter { it.isAttached }?.let { attachedVolumes ->
                                    vector.addAll(attachedVolumes)
                                }
                            }
                        }
                        volumes = vector
                        emitter.safeOnSuccess(volumes)
                    }
                }, { emitter.safeOnError(it) })
        }.map { it.toList() }
    }
}
