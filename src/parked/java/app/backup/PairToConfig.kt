package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class PairToConfig<T, R>(private val repository: BackupConfigManager) :
    Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(input: Any?): Any? {
        input as Pair<StorageSDKFileSource, String>
        // The input must be a Pair of file source and string. The trailing 0 is passed through
        // unchanged.
        return BackupConfigManager.updateConfigurationSingle(
            repository,
            input.first,
            input.second,
            0
        )
    }
}
