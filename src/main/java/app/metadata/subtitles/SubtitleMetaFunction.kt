/*
 * Turns an FlvMetaReader result into a DrewMetaInfo holding one VideoMeta directory, with the MIME
 * type under key 3, the width under key 2 and the height under key 1. It returns EmptyMetaInfo
 * when the reader yields no metadata.
 */
package app.metadata.subtitles

import app.metadata.DrewMetaInfo
import app.metadata.EmptyMetaInfo
import app.metadata.MetaResult
import app.metadata.VideoMeta
import com.drew.metadata.Metadata
import io.reactivex.functions.Function

class SubtitleMetaFunction(private val uri: String) : Function<Unit, MetaResult> {
    override fun apply(it: Unit): MetaResult {
        return FlvMetaReader(uri, true).flvMeta?.let {
            val metadata = Metadata()
            val videoDirectory = VideoMeta()
            videoDirectory.setString(3, it.mimeType)
            // If the width or height is a floating value, toInt drops the fraction, so 720.5 is
            // stored as "720".
            videoDirectory.setString(2, it.width.toInt().toString())
            videoDirectory.setString(1, it.height.toInt().toString())
            metadata.addDirectory(videoDirectory)
            DrewMetaInfo(metadata)
        } ?: EmptyMetaInfo()
    }
}
