/*
 * Reads the bound source and the renamed file together, and Single.zip waits for both reads. It
 * merges them with MergeMappingsFunction and filters the merged map against the backup folder via
 * MappingEncoder. It then joins the values into one %-terminated string.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class RenameMappingLoader(
    private val repository: BackupConfigManager,
    private val source: StorageSDKFileSource
) : Function<StorageSDKFileSource, Single<String>> {
    override fun apply(renamedFile: StorageSDKFileSource): Single<String> {

        return Single.zip(
            this.repository.getFileData(source),
            this.repository.getFileData(renamedFile),
            MergeMappingsFunction(repository)
        ).flatMap(MappingEncoder(repository))
            .map(MappingJoiner.INSTANCE)
    }
}
