package app.audio.loader

import android.content.Context
import app.cache.PrefsUtils
import app.errors.ExternalDriveManager
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VolumeSession @Inject constructor(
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

    /**
     * Opens the preview index of the volume the current folder lies on, from the databases the
     * home screen's preview run read (databasesByName, keyed by volume). Returns whether such a
     * database was found, with the index that is then the repository.
     */
    fun loadPreviewIndex(): Pair<Boolean, MediaIndex> {
        val volumeName = currentSource.path.removePrefix("//").substringBefore("/")
        val database = databasesByName?.get(volumeName)?.firstOrNull()
            ?: return Pair(false, MediaIndex())
        val index = MediaIndex().apply { init(database) }
        repository = index
        return Pair(true, index)
    }
}
