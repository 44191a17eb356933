package app.metadata.paragon

import app.ext.observeMainSubsIo
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.SupportedFormats.MetaRetriever
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The retriever argument is not used. Every call reads through ParagonMetaFunction with
 * observeMainSubsIo applied.
 */
class MetaRetrieverFunction(private val file: ParagonFile) : Function<MetaRetriever, Single<Any>> {
    override fun apply(it: MetaRetriever): Single<Any> {
        return Single.just(Unit)
                .map(ParagonMetaFunction(file))
                .observeMainSubsIo()
    }
}
