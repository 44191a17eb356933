package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class BackupConfigLoader(
    private val repository: BackupConfigManager,
    private val source: StorageSDKFileSource
) : Function<String, Single<Pair<StorageSDKFileSource, String>>> {
    /**
     * The incoming value must be a String. It is paired with the result of getConfigurationFile
     * for the sibling backupConf file.
     */
    override fun apply(completedData: String): Single<Pair<StorageSDKFileSource, String>> {
        return repository.getConfigurationFile(
            this.source.parent().children("backupConf")
        ).map(SourceWithMapping(completedData)) // Now the result will be available in this stream
    }
}
