/*
 * Wraps a Kotlin function from a source to a SingleSource as an RxJava Function and forwards each
 * call unchanged, so it can be passed to operators such as flatMapSingle.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class SourceToSingleMapper(private val mapper: (StorageSDKFileSource) -> SingleSource<*>)
    :
        Function<StorageSDKFileSource, SingleSource<*>> {
    override fun apply(t: StorageSDKFileSource): SingleSource<*> {
        return mapper(t)
    }
}
