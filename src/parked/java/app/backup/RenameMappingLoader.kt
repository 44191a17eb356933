package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class RenameMappingLoader<T, R>(
    private val repository: BackupConfigManager,
    private val source: StorageSDKFileSource
) : Function<Any?, Any?> {
    /**
     * Reads the data of the source and of the renamed file, combines them with ZipFunction, then
     * encodes and joins the result into one string.
     */
    override fun apply(renamedFile: Any?): Any? {
        renamedFile as StorageSDKFileSource

        return Single.zip(
            this.repository.readFileData(source),
            this.repository.readFileData(renamedFile),
            ZipFunction(repository)
        ).flatMap(MappingEncoder<Any?, Any?>(repository))
            .map(MappingJoiner.INSTANCE)
    }
}
