/*
 * Starts metadata loading for a URI: the retriever is wrapped in a Single and flat-mapped through
 * LoadMetaFunction, which picks the loading path.
 */
package app.metadata.subtitles

import android.content.Context
import app.metadata.MetaResult
import com.evritia.rxmetadatalib.SupportedFormats.MetaRetriever
import io.reactivex.Single

object SubtitleMetaLoader {
    fun loadMetadata(uri: String,
                 context: Context,
                 retriever: MetaRetriever): Single<MetaResult> {
        return Single.just(retriever)
                .flatMap(LoadMetaFunction(uri, context))
    }
}
