package app.audio.loader

import android.content.Context
import app.cache.PrefsUtils
import app.errors.ExternalDriveManager
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase

class VolumeSession(
    internal val context: Context,
    val prefsUtils: PrefsUtils,
    val storageSDKVolumeRepository: VolumeRepository,
    val externalDriveManager: ExternalDriveManager
) {
    /**
     * Stays null until DatabaseMapConsumer stores a loaded map.
     */
    var databasesByName: Map<String, List<AppDatabase>>? = null
    /**
     * Must be assigned before ChildFilesLoader runs.
     */
    lateinit var repository: MediaIndex
    var currentLoadedPath: String? = null

    val currentSource: StorageSDKFileSource
        get() = if (currentLoadedPath == null || currentLoadedPath!!.isEmpty()) {
            StorageSDKFileSource.storageSDKIOSource("//")
        } else {
            StorageSDKFileSource.storageSDKIOSource("//".plus("").plus(currentLoadedPath))
        }
}
