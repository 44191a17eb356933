/*
 * RxJava mapping function that returns true for every storage source and ignores its input.
 */
package app.tote.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

object AlwaysTrueMapper : Function<StorageSDKFileSource, Boolean> {
    override fun apply(source: StorageSDKFileSource): Boolean {
        return true
    }
}
