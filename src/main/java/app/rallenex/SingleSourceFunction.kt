/*
 * Adapts a Kotlin function to RxJava's Function so flatMap can pass it the mapped list of file
 * sources. A non-List input throws ClassCastException.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class SingleSourceFunction(
    val function: (List<StorageSDKFileSource>) -> @JvmSuppressWildcards Single<Boolean>,
) : Function<Any, SingleSource<Boolean>> {

    override fun apply(sources: Any): SingleSource<Boolean> {
        return function.invoke(sources as List<StorageSDKFileSource>)
    }
}
