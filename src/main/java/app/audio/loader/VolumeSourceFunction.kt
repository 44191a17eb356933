/*
 * Maps a list of StorageSDKVolume to database file names, one per volume in the same order, built
 * from each volume's path and the serial number.
 */
package app.audio.loader

import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

class VolumeSourceFunction constructor(private val settings: VolumeSession) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val volumes = t as List<StorageSDKVolume>
        return volumes.map { volume ->
            val file = DatabaseFiles.buildDatabaseFileName(StorageSDKFileSource.storageSDKIOSource("//${volume.name}"), settings.prefsUtils.serialNumber)
            file
        }
    }

}
