package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ApplyMappingsStep<T, R>(private val repository: BackupConfigManager) :
    Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        // The input must be a Pair of file source and string. The trailing 0 is passed through
        // unchanged.
        t as Pair<StorageSDKFileSource, String>
        return BackupConfigManager.updateConfigurationSingle(
            repository,
            t.first,
            t.second,
            0
        )
    }
}
