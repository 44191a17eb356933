/*
 * Completes the folder-listing Single with any error from listing or partitioning, using
 * safeOnError without a disposal check.
 */
package app.files.folder

import android.util.Pair
import app.ext.safeOnError
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class PartitionErrorConsumer(private val emitter: SingleEmitter<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        emitter.safeOnError(t)
    }
}
