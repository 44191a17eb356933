/*
 * Builds a backup configuration manager on the first attached volume it is given.
 */
package app.restore

import android.content.Context
import app.backup.BackupConfigManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

/**
 * Maps from volumes to the working backup configuration.
 */
class VolumeToBackupConfigMapper(
        private val context: Context
) : Function<List<StorageSDKVolume>, BackupConfigManager> {

    override fun apply(t: List<StorageSDKVolume>): BackupConfigManager {
        // An empty list throws, and this fails the stream that the mapper runs in.
        if (t.isEmpty()) throw IllegalStateException("No Attached volume found")
        // Only the first volume is used; for example, a volume named X gives the source path //X.
        val source = StorageSDKFileSource.storageSDKIOSource("//${t.first().name}")
        return BackupConfigManager(source, context)
    }
}
