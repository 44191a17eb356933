package app.metadata.rx

import app.metadata.JAudioMeta
import io.reactivex.functions.Function
import org.jaudiotagger.tag.FieldKey
import storage.model.AudioTagInfo
import java.util.concurrent.TimeUnit

/**
 * Reads the audio tag of [source] into an [AudioTagInfo].
 */
class TagMetadataReader(
    private val source: ToteMetadataRetriever.ToteMetadata
) : Function<Unit, AudioTagInfo> {
    /**
     * Copies genre, album, album artist, duration, title and year from the tag.
     * The title is only taken when it is not blank, the year only when present.
     * Read errors are swallowed and leave the values read so far.
     */
    override fun apply(it: Unit): AudioTagInfo {
        // This cast runs outside the try block, so metadata that is not a JAudioMeta fails the
        // stream instead of yielding empty info.
        val source = source.rxMetaInfo as JAudioMeta
        val audioFile = source.audioFile
        val titleKey = FieldKey.TITLE
        val metaData = AudioTagInfo()
        try {
            val tag = audioFile.tag
            if (tag != null) {
                metaData.genre = tag.getFirst(FieldKey.GENRE)
                metaData.album = tag.getFirst(FieldKey.ALBUM)
                metaData.albumArtist = tag.getFirst(FieldKey.ALBUM_ARTIST)
                // If this throws, duration and every later field stay unset, but genre, album and
                // album artist are kept.
                metaData.duration = TimeUnit.SECONDS.toMillis(audioFile.audioHeader.trackLength.toLong())
                val title = tag.getFirst(titleKey)
                if (!title.isNullOrBlank()) {
                    metaData.title = tag.getFirst(titleKey)
                }
                val year = tag.getFirst(FieldKey.YEAR)
                if (year != null) {
                    metaData.year = year
                }
            }
        } catch (ignored: Exception) {
            //Unreadable tags keep the values read so far.
        }
        return metaData
    }
}
