/*
 * Attaches the mapping text captured at construction to each emitted file source as a Pair.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class SourceWithMapping( private val mapping: String) : Function<StorageSDKFileSource, Pair<StorageSDKFileSource, String>> {
    override fun apply(t: StorageSDKFileSource): Pair<StorageSDKFileSource, String> = Pair(t, mapping)
}
