/*
 * Appends every source it receives to the list passed in at construction, so that list fills as
 * items arrive.
 */
package app.files.copy

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class CollectSourceConsumer(private val sources: ArrayList<StorageSDKFileSource>) : Consumer<StorageSDKFileSource> {
    override fun accept(t: StorageSDKFileSource) {
        sources.add(t)
    }
}
