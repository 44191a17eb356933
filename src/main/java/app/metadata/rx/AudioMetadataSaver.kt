package app.metadata.rx

import app.ext.ioToMainSingle
import app.ext.getPathWithoutVolume
import io.reactivex.Single
import io.reactivex.functions.Function
import storage.model.AudioTagInfo

/**
 * Saves extracted audio metadata under the path of the source file without its volume.
 */
class AudioMetadataSaver(
    private val repository: ToteMetadataRetriever,
    private val source: ToteMetadataRetriever.ToteMetadata
) : Function<AudioTagInfo, Single<Boolean>> {
    override fun apply(audioMetadata: AudioTagInfo): Single<Boolean> {
        // uriSource.second is the storage file. Its volume-less path is the key, matching the
        // other savers.
        val filePath = source.uriSource.second.getPathWithoutVolume()
        return repository.saveMetaSingle(filePath, audioMetadata).ioToMainSingle()
    }
}
