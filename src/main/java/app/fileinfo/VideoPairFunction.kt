/*
 * Turns freshly read metadata into the duration row triple for a video.
 */
package app.fileinfo

import app.ext.formatDurationHms
import app.ext.getVideoMetadata
import app.metadata.rx.ToteMetadataRetriever
import app.cache.MetadataParser
import io.reactivex.Single
import io.reactivex.functions.Function
import app.metadata.DrewMetaInfo
import app.metadata.NdkMetadata
import timber.log.Timber

/**
 * Maps the metadata retriever response to extract video duration
 */
class VideoPairFunction(private val viewModel: FileInfoViewModel) : Function<ToteMetadataRetriever.ToteMetadata, Single<Triple<String, String, Any?>>> {
    override fun apply(toteMetadata: ToteMetadataRetriever.ToteMetadata): Single<Triple<String, String, Any?>> {
        // The value formatted is sizeLimit, taken from DrewMetaInfo video metadata or from
        // NdkMetadata parsed by MetadataParser. Any other metadata type gives an empty string.
        val duration = when (val info = toteMetadata.rxMetaInfo) {
            is DrewMetaInfo -> info.getVideoMetadata().sizeLimit.formatDurationHms()
            is NdkMetadata -> MetadataParser.parseDuration(info.metadata).sizeLimit.formatDurationHms()
            else -> ""
        }
        Timber.i("FileInforViewModel.getVideoPairFromFile $duration")

        return when {
            // An empty result becomes the dashed placeholder also used by the duration consumers,
            // so this function never returns blank duration text.
            duration.isEmpty() -> Single.just(Triple(viewModel.durationLabel, "--:--:--", null))
            else -> Single.just(Triple(viewModel.durationLabel, duration, null))
        }
    }
}
