/*
 * Loads the backupConf file inside .TOTE_WORKING_DIR at the volume root through
 * getConfigurationFile. It pairs the returned source with the incoming data, which matches the
 * Pair shape PairToConfig and ApplyMappingsStep accept.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class WorkingDirBackupLoader(private val repository: BackupConfigManager) :
    Function<String, Single<Pair<StorageSDKFileSource, String>>> {
    override fun apply(data: String): Single<Pair<StorageSDKFileSource, String>> {
        return repository.getConfigurationFile(
            repository.volumeSource
                .children(".TOTE_WORKING_DIR")
                .children("backupConf")
        ).map(SourceWithData(data))
        // Now the result will be available in this stream
    }
}
