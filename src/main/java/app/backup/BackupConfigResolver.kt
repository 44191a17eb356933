package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class BackupConfigResolver(private val repository: BackupConfigManager) :
    Function<StorageSDKFileSource, Single<StorageSDKFileSource>> {
    /**
     * The input is ignored. The working config file always goes through getConfigurationFile.
     */
    override fun apply(t: StorageSDKFileSource): Single<StorageSDKFileSource> {
        return repository.getConfigurationFile(
            repository.getWorkingConfigFile()
        )
    }
}
