/*
 * Joins the mapping entries read from the config file with the device fingerprint and the backup
 * folder, giving the Triple that EntriesLoadConsumer destructures.
 */
package app.restore

import io.reactivex.Single
import com.galmefen.storage_sdk.StorageSDKFileSource
import app.backup.BackupConfigManager
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Mapping from entries to a triple of entries, deviceId and backup folder.
 */
class EntriesFetcher(
        val backupConfiguration: BackupConfigManager
) : Function<HashMap<String, String>, Single<Triple<HashMap<String, String>, String, StorageSDKFileSource>>> {

    override fun apply(entries: HashMap<String, String>): Single<Triple<HashMap<String, String>, String, StorageSDKFileSource>> {
        // An error from the fingerprint Single fails the whole load and reaches the error
        // consumer.
        return backupConfiguration.getDeviceFingerprintSingle()
                .map(DeviceEntryPairMapper(this, entries))
                .subscribeOn(Schedulers.io())
    }
}
