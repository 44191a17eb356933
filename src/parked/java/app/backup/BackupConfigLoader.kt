package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class BackupConfigLoader<T, R>(
    private val repository: BackupConfigManager,
    private val source: StorageSDKFileSource
) : Function<Any?, Any?> {
    /**
     * The incoming value must be a String. It is paired with the result of createConfigFileSingle
     * for the sibling backupConf file.
     */
    override fun apply(completedData: Any?): Any? {
        return BackupConfigManager.createConfigFileSingle(
            repository,
            this.source.parent().children("backupConf")
        ).map(SourceWithMapping<Any?, Any?>(completedData as String)) // Now the result will be available in this stream
    }
}
