package app.metadata.rx

import app.ext.isAudioFile
import app.ext.isImageFile
import app.ext.isVideoFile
import app.ext.safeOnSuccess
import app.ext.separateNameAndExtensionText
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import storage.model.AudioTagInfo
import storage.model.UsbTypeInfo
import storage.model.UsbTypeLimits

/**
 * Writes extracted media-specific metadata into the stored audio, image or video entry of [path].
 */
class MetadataWriter(
    private val repository: ToteMetadataRetriever,
    private val path: String,
    private val metadata: UsbTypeMetadata?
) : SingleOnSubscribe<Boolean> {
    /**
     * Stores [metadata] for the current [path] according to its media type and emits `true`:
     * - audio: [AudioTagInfo] fills title, album art, album, artist, duration and genre;
     * - image: [UsbTypeInfo] fills height and width;
     * - video: [UsbTypeLimits] fills the duration text.
     */
    override fun subscribe(it: SingleEmitter<Boolean>) {
        // The three type checks are independent. A path matching none of them still emits true
        // without writing anything.
        if (path.isAudioFile()) {
            val audioFile = repository.toteFilesRepository.findAudio(path)
            // A path with no stored entry is skipped without an error.
            if (audioFile != null) {
                audioFile.metaRequested = true
                // For metadata that is not an AudioTagInfo, only the metadata flag is saved.
                if (metadata is AudioTagInfo) {
                    val title = metadata.title
                    //Without a title the file name is used.
                    if (title.isNullOrEmpty()) {
                        audioFile.songName = path.separateNameAndExtensionText().first
                    } else {
                        audioFile.songName = title
                    }
                    audioFile.albumArt = metadata.totePath
                    audioFile.albumName = metadata.album
                    audioFile.artistName = metadata.artist.ifEmpty { metadata.albumArtist }
                    audioFile.duration = metadata.duration
                    audioFile.genre = metadata.genre
                }
                repository.toteFilesRepository.saveAudio(audioFile)
            }
        }

        if (path.isImageFile()) {
            val imageFile = repository.toteFilesRepository.findImage(path)
            // This check runs only when JVM assertions are enabled. Otherwise a wrong type throws
            // ClassCastException at the casts below.
            assert(metadata == null || metadata is UsbTypeInfo)
            if (imageFile != null) {
                imageFile.metaRequested = true
                // Null metadata stores 0 for both dimensions.
                imageFile.height = (metadata as UsbTypeInfo?)?.typeFlags ?: 0
                imageFile.width = (metadata as UsbTypeInfo?)?.typeCode ?: 0
                repository.toteFilesRepository.imageRepo.insert(imageFile)
            }
        }

        if (path.isVideoFile()) {
            val videoFile = repository.toteFilesRepository.findVideo(path)
            assert(metadata == null || metadata is UsbTypeLimits)
            if (videoFile != null) {
                videoFile.metaRequested = true
                // Null metadata or a null limit stores an empty duration string.
                videoFile.duration = (metadata as UsbTypeLimits?)?.sizeLimit?.toString() ?: ""
                repository.toteFilesRepository.videosRepo.save(videoFile)
            }
        }
        it.safeOnSuccess(true)
    }
}
