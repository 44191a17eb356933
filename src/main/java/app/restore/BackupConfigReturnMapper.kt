/*
 * Ignores the Boolean a configuration step emits and returns the manager it was built with, so the
 * chain carries on with that manager.
 */
package app.restore

import app.backup.BackupConfigManager
import io.reactivex.functions.Function

/**
 * Maps backupConfiguration.migrateConfiguration to backupConfiguration.
 */
class BackupConfigReturnMapper(
        private val backupConfiguration: BackupConfigManager
) : Function<Boolean, BackupConfigManager> {

    override fun apply(t: Boolean): BackupConfigManager {
        return backupConfiguration
    }
}
