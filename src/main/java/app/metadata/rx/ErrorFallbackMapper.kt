package app.metadata.rx

import com.galmefen.storage_sdk.StorageSDKFileSource
import app.metadata.JAudioMeta
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * On any error, updates the metadata of [filePath] without an artwork file.
 */
class ErrorFallbackMapper(
    private val repository: ToteMetadataRetriever,
    private val audioMeta: JAudioMeta,
    private val filePath: StorageSDKFileSource
) : Function<Throwable, Single<Boolean>> {
    /**
     * Any upstream error is absorbed here. The stream continues with a metadata update that passes
     * null as the artwork path.
     */
    override fun apply(it: Throwable): Single<Boolean> {
        val toteThumb = filePath.path
        return repository.updateMetaFromFile(audioMeta.audioFile, toteThumb, null)
    }
}
