/*
 * Runs migrateConfiguration on a backup configuration manager and emits that same manager once the
 * migration emits; a migration error fails the Single instead.
 */
package app.restore

import io.reactivex.Single
import app.backup.BackupConfigManager
import io.reactivex.functions.Function

/**
 * Mapping from backup configuration to single.
 */
object BackupConfigToAttachedSingle : Function<BackupConfigManager, Single<BackupConfigManager>> {

    override fun apply(backupConfiguration: BackupConfigManager): Single<BackupConfigManager> {
        return backupConfiguration.migrateConfiguration()
                .map(BackupConfigReturnMapper(backupConfiguration))
    }
}
