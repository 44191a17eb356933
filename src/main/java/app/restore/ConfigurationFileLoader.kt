/*
 * Turns a backup configuration manager into the Triple of entries, device id and backup folder
 * that EntriesLoadConsumer destructures, by reading mappings from the working config file and
 * passing them to EntriesFetcher.
 */
package app.restore

import io.reactivex.Single
import com.galmefen.storage_sdk.StorageSDKFileSource
import app.backup.BackupConfigManager
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Mapping from backup configuration file read to backup entries read.
 */
class ConfigurationFileLoader(private val presenter: RestoreActivityPresenter) :
        Function<BackupConfigManager, Single<Triple<HashMap<String, String>, String, StorageSDKFileSource>>> {

    /**
     * The read is subscribed on the io scheduler, so the file read stays off the subscribing
     * thread.
     */
    override fun apply(backupConfigurationFile: BackupConfigManager): Single<Triple<HashMap<String, String>, String, StorageSDKFileSource>> {
        return backupConfigurationFile.readBackupMappings(backupConfigurationFile.getWorkingConfigFile())
                .subscribeOn(Schedulers.io())
                .flatMap(EntriesFetcher(backupConfigurationFile))
    }
}
