/*
 * Turns file metadata into a resolution row for the file-info view. It emits a triple of the view
 * model's resolutionLabel, a dimension string and a null third element. Drew metadata and NDK
 * metadata each give a resolution object. Any other kind leaves both values empty.
 */
package app.fileinfo

import app.cache.MetadataParser
import app.ext.getImageDimensions
import app.metadata.DrewMetaInfo
import app.metadata.NdkMetadata
import app.metadata.rx.ToteMetadataRetriever.ToteMetadata
import io.reactivex.Single
import io.reactivex.functions.Function

internal class DimensionsMapper(val presenter: FileInfoViewModel) : Function<ToteMetadata,
        Single<Triple<String, String, Any?>>> {
    override fun apply(data: ToteMetadata): Single<Triple<String, String, Any?>> {
        val height: String
        val width: String
        // The height comes from the resolution's typeFlags and the width from its typeCode, for
        // both supported metadata kinds.
        when (val metaInfo = data.rxMetaInfo) {
            is DrewMetaInfo -> {
                val resolution = metaInfo.getImageDimensions()
                height = resolution.typeFlags.toString()
                width = resolution.typeCode.toString()
            }

            is NdkMetadata -> {
                val resolution = metaInfo.let {
                    MetadataParser.parseResolution(it.metadata)
                }
                height = resolution.typeFlags.toString()
                width = resolution.typeCode.toString()
            }
            else -> {
                height = ""
                width = ""
            }
        }
        // If either value is empty, the row keeps its label but gets an empty string instead of a
        // dimension text.
        return if (height.isEmpty() || width.isEmpty()) {
            Single.just(Triple(presenter.resolutionLabel, "", null))
        } else {
            // "Pixels" is removed in any case and the text is trimmed. For example, "1080 Pixels"
            // and "1920 pixels" give "1080 X 1920", with height first.
            val h = height.replace("Pixels", "", ignoreCase = true).trim()
            val w = width.replace("Pixels", "", ignoreCase = true).trim()
            Single.just(Triple(presenter.resolutionLabel, "${h.trim()} X ${w.trim()}", null))
        }
    }
}
