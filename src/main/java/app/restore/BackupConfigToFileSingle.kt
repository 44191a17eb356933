package app.restore

import io.reactivex.Single
import app.backup.BackupConfigManager
import app.ext.getFileInfo
import io.reactivex.functions.Function

/**
 * Maps from BackupConfiguration to the file info of its backup folder.
 */
object BackupConfigToFileSingle : Function<BackupConfigManager, Single<BackupConfigManager>> {

    /**
     * The chain ends in the manager itself, via FileToBackupConfigMapper, not in the folder's file
     * info.
     */
    override fun apply(backupConfiguration: BackupConfigManager): Single<BackupConfigManager> {
        return getFileInfo(backupConfiguration.backupFolder)
                .map(FileToBackupConfigMapper(backupConfiguration))
    }
}
