/*
 * Turns file metadata into the duration row. It emits durationLabel, a formatted duration and any
 * artwork found. NDK metadata is scanned tag by tag, JAudio metadata gives its tag artwork and
 * header track length, and Drew metadata gives only a duration. Any other kind, or a missing
 * duration, shows "--:--:--".
 */
package app.fileinfo

import app.ext.formatDurationHms
import app.ext.getAudioMetadata
import app.ext.isAlbumArtTag
import app.ext.isDurationTag
import app.metadata.DrewMetaInfo
import app.metadata.JAudioMeta
import app.metadata.NdkMetadata
import app.metadata.rx.ToteMetadataRetriever.ToteMetadata
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import timber.log.Timber

internal class MetadataMapper(val presenter: FileInfoViewModel) :
        Function<ToteMetadata, Single<Triple<String, String, Any?>>> {
    override fun apply(metadata: ToteMetadata): Single<Triple<String, String, Any?>> {
        // Every branch emits a single triple, so downstream sees the same shape whatever the
        // metadata kind.
        return when (val metaInfo = metadata.rxMetaInfo) {
            is NdkMetadata -> {
                metaInfo.let {
                    var duration = 0L

                    var artwork: Any? = null
                    // All tags are scanned. If several tags match, the last duration tag and the
                    // last album-art tag win.
                    it.metadata.forEach {
                        val ndkTag = it.key
                        val data = it.value
                        when {
                            // For example, "90" becomes 90000 milliseconds.
                            ndkTag.isDurationTag() -> {
                                // value is in seconds
                                duration = data.toLong() * 1000
                            }
                            ndkTag.isAlbumArtTag() -> {
                                artwork = data
                            }
                        }
                    }
                    // A duration of zero or below, including no duration tag at all, shows the
                    // "--:--:--" placeholder but keeps any artwork.
                    if (duration > 0L) {
                        val label = presenter.durationLabel
                        Single.just(Triple(label, duration.formatDurationHms(), artwork))
                    } else {
                        Single.just(Triple(presenter.durationLabel, "--:--:--", artwork))
                    }
                }
            }
            is JAudioMeta -> {
                metaInfo.let {
                    var img: Any? = null
                    // With no tag or no artwork list, img stays null.
                    it.audioFile.tag?.apply {
                        this.artworkList?.apply {
                            try {
                                // Only the first artwork's binaryData is used. Errors while
                                // reading it are logged, and img is left null.
                                if (this.isNotEmpty())
                                    img = this.first().binaryData
                                else
                                    Timber.i("NO Artwork Found")
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                    }
                    if (it.audioFile?.audioHeader != null) {
                        // trackLength is converted from seconds to milliseconds before formatting.
                        // For example, 245 becomes 245000.
                        val duration = it.audioFile.audioHeader.trackLength
                        Single.just(Triple(presenter.durationLabel, TimeUnit.SECONDS.toMillis(duration.toLong()).formatDurationHms(), img))
                    } else {
                        Single.just(Triple(presenter.durationLabel, "--:--:--", img))
                    }
                }
            }
            is DrewMetaInfo -> {
                // Drew metadata never gives artwork, so the third element is null.
                val metaData = metaInfo.getAudioMetadata()
                Single.just(Triple(presenter.durationLabel, metaData.duration.formatDurationHms(), null))
            }
            else -> {
                Single.just(Triple(presenter.durationLabel, "--:--:--", null))
            }
        }
    }
}
