/*
 * Forwards a file source and its mapping text to updateConfigurationSingle with a final argument
 * of 0, so the result is that call's Single of the update outcome.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class ApplyMappingsStep(private val repository: BackupConfigManager) :
    Function<Pair<StorageSDKFileSource, String>, Single<Boolean>> {
    @Throws(Exception::class)
    override fun apply(t: Pair<StorageSDKFileSource, String>): Single<Boolean> {
        return repository.updateConfigurationSingle(
            t.first,
            t.second,
            0
        )
    }
}
