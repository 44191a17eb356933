package app.metadata.rx

import app.ext.createHiddenFolderIfNotExists
import app.ext.getVolumeDirForPath
import app.ext.ioToMainSingle
import app.ext.sha256Hex
import app.metadata.JAudioMeta
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Links the artwork of an audio file to its metadata.
 *
 * - If the tag has an empty artwork list, only the metadata is updated.
 * - Otherwise the artwork is written as a ".jpg" file named after the file path into
 *   `.TOTE_WORKING_DIR` of the file's volume and linked to the metadata; on any error
 *   the metadata is updated without artwork.
 */
class ArtworkExtractor(
    private val repository: ToteMetadataRetriever,
    private val source: ToteMetadataRetriever.ToteMetadata
) : Function<Boolean, Single<Boolean>> {
    override fun apply(it: Boolean): Single<Boolean> {
        Timber.d("for file meta ${source.uriSource.first} metadata is ${source.rxMetaInfo}")
        val jAudioMeta = source.rxMetaInfo as JAudioMeta
        val audioFile = jAudioMeta.audioFile
        val filePath = source.uriSource.second
        val toteWorkingDir = filePath.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        // Hashing the full path means the same file always maps to the same thumbnail name.
        val thumbName = filePath.path.sha256Hex() + ".jpg"
        val tag = audioFile.tag
        Timber.w("Artwork :${tag?.artworkList}")
        val artworks = tag?.artworkList

        val result =
                if (tag != null && artworks != null && artworks.isEmpty()) {
                    repository.updateMetaFromFile(audioFile, filePath.path, null)
                } else {
                    // The folder must exist before the writer runs. A failure in creation, writing
                    // or linking falls through to ErrorFallbackMapper.
                    createHiddenFolderIfNotExists(toteWorkingDir)
                            .flatMap(ArtworkThumbWriter(repository, jAudioMeta, toteWorkingDir, thumbName))
                            .flatMap(
                                    MoveFileMapper(
                                            repository = repository,
                                            audioMeta = jAudioMeta,
                                            filePath = filePath,
                                            toteWorkingDir = toteWorkingDir,
                                            renamedName = thumbName
                                    )
                            )
                            .onErrorResumeNext(ErrorFallbackMapper(repository, jAudioMeta, filePath))
                }

        return result.ioToMainSingle()
    }
}
