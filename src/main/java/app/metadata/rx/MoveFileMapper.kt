/*
 * Last step of the artwork chain: after the thumbnail is written, it ignores the received boolean
 * and asks the repository to update the audio file's metadata with the thumbnail path.
 */
package app.metadata.rx

import com.galmefen.storage_sdk.StorageSDKFileSource
import app.metadata.JAudioMeta
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Updates the metadata of [filePath] with the artwork file [renamedName] inside [toteWorkingDir].
 */
class MoveFileMapper(
    private val repository: ToteMetadataRetriever,
    private val audioMeta: JAudioMeta,
    private val filePath: StorageSDKFileSource,
    private val toteWorkingDir: StorageSDKFileSource,
    private val renamedName: String
) : Function<Boolean, Single<Boolean>> {
    override fun apply(it: Boolean): Single<Boolean> {
        val originalFile = audioMeta.audioFile
        // toteThumb is the audio file's own path and keys the entry.
        val toteThumb = filePath.path
        // ArtworkExtractor passes a SHA-256 hex name plus ".jpg" here.
        val renamedFile = toteWorkingDir.children(renamedName).path
        // ErrorFallbackMapper makes this same call but passes null as the third argument.
        return repository.updateMetaFromFile(originalFile, toteThumb, renamedFile)
    }
}
