package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * Always returns the [source] destination regardless of what is passed into it.
 */
class DestinationPassthrough(private val source: StorageSDKFileSource) : Function<List<*>, StorageSDKFileSource> {
    /**
     * The collected status list is ignored; only the destination fixed at construction is emitted.
     */
    override fun apply(list: List<*>): StorageSDKFileSource {
        return source
    }
}
