/*
 * Receives the Kotlin Pair of directories and files produced by PartitionFunction and completes
 * the Single with the same two lists repacked as the android.util.Pair the emitter expects.
 */
package app.files.folder

import android.util.Pair
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class PartitionEmitConsumer(private val emitter: SingleEmitter<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>>) : Consumer<kotlin.Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>> {
    override fun accept(t: kotlin.Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>) {
        emitter.safeOnSuccess(Pair(t.first, t.second))
    }
}
