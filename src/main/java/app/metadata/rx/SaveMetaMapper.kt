/*
 * Ignores its input and runs ToteRecordSaver on the subscribing thread chain; only the uri and
 * source pair of metaPair reaches ToteRecordSaver.
 */
package app.metadata.rx

import app.ext.ioToMainSingle
import io.reactivex.Single
import io.reactivex.functions.Function

class SaveMetaMapper(private val owner: ToteMetadataRetriever, val metaPair: ToteMetadataRetriever.ToteMetadata): Function<Any, Single<Boolean>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<Boolean> {
        val singlePair = metaPair.uriSource
        val metaSingle = Single.create(ToteRecordSaver(owner, singlePair))
        return metaSingle.ioToMainSingle()
    }
}
