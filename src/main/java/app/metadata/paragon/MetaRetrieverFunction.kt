/*
 * Wraps a ParagonMetaFunction read of the file in a Single: a Unit value is mapped through it, so
 * the read runs only when the Single is subscribed, on the schedulers observeMainSubsIo sets.
 */
package app.metadata.paragon

import app.ext.observeMainSubsIo
import app.metadata.MetaResult
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.SupportedFormats.MetaRetriever
import io.reactivex.Single
import io.reactivex.functions.Function

class MetaRetrieverFunction(private val file: ParagonFile) : Function<MetaRetriever, Single<MetaResult>> {
    override fun apply(it: MetaRetriever): Single<MetaResult> {
        return Single.just(Unit)
                .map(ParagonMetaFunction(file))
                .observeMainSubsIo()
    }
}
