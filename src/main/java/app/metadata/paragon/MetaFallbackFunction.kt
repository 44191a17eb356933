/*
 * Maps a metadata result to a Single. An EmptyMetaInfo or NoMetaParagonRetry result starts a
 * second load of the same file URI through MetaUtils.loadMetaInfo, and any other result passes
 * through unchanged.
 */
package app.metadata.paragon

import android.content.Context
import app.ext.observeMainSubsMain
import app.metadata.EmptyMetaInfo
import app.metadata.MetaResult
import app.metadata.MetaUtils
import app.metadata.NoMetaParagonRetry
import com.evritia.exiv2jni.ParagonFile
import io.reactivex.Single
import io.reactivex.functions.Function

class MetaFallbackFunction(private val file: ParagonFile,
                           private val context: Context) : Function<MetaResult, Single<MetaResult>> {
    override fun apply(it: MetaResult): Single<MetaResult> {
        // The second load's outcome is returned as it is, with no further fallback, even if it is
        // empty too.
        return when (it) {
            is EmptyMetaInfo, is NoMetaParagonRetry -> MetaUtils
                    .loadMetaInfo(file.fileUri, context, false)
                    .observeMainSubsMain()
            else -> Single.just(it)
        }
    }
}
