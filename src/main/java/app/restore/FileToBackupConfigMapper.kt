package app.restore

import app.backup.BackupConfigManager
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

/**
 * Maps the sdk file of the backup folder back to the working backup configuration.
 */
class FileToBackupConfigMapper(
        private val backupConfiguration: BackupConfigManager
) : Function<StorageSDKFile, BackupConfigManager> {

    /**
     * The file argument is ignored. The same manager is returned unchanged.
     */
    override fun apply(t: StorageSDKFile): BackupConfigManager {
        return backupConfiguration
    }
}
