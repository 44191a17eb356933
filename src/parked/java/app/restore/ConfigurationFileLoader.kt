package app.restore

import app.backup.BackupConfigManager
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Mapping from backup configuration file read to backup entries read.
 */
class ConfigurationFileLoader(private val presenter: RestoreActivityPresenter) :
        Function<BackupConfigManager, Any> {

    /**
     * Mappings read from the working config file are passed on to EntriesFetcher with the same
     * manager.
     */
    override fun apply(backupConfigurationFile: BackupConfigManager): Any {
        return backupConfigurationFile.readBackupMappings(backupConfigurationFile.workingConfigFile)
                .subscribeOn(Schedulers.io())
                .flatMap(EntriesFetcher(backupConfigurationFile))
    }
}
