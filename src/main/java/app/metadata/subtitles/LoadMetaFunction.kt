/*
 * Chooses how to load metadata for a URI based on the retriever. FLV_METADATA_RETRIEVER runs
 * SubtitleMetaFunction in a Single, and every other value goes to MetaUtils.loadMetaInfo.
 */
package app.metadata.subtitles

import android.content.Context
import app.ext.observeMainSubsIo
import app.ext.observeMainSubsMain
import app.metadata.MetaResult
import app.metadata.MetaUtils
import com.evritia.rxmetadatalib.SupportedFormats.MetaRetriever
import io.reactivex.Single
import io.reactivex.functions.Function

class LoadMetaFunction(private val uri: String,
                       private val context: Context) : Function<MetaRetriever, Single<MetaResult>> {
    override fun apply(it: MetaRetriever): Single<MetaResult> {
        return when (it) {
            // The FLV read is deferred: it runs only when the returned Single is subscribed, on
            // the schedulers observeMainSubsIo sets.
            MetaRetriever.FLV_METADATA_RETRIEVER -> Single.just(Unit)
                    .map(SubtitleMetaFunction(uri))
                    .observeMainSubsIo()
            else -> MetaUtils
                    .loadMetaInfo(uri, context, false)
                    .observeMainSubsMain()
        }
    }
}
