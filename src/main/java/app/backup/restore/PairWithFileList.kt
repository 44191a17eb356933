/*
 * Pairs the folder given at construction with each emitted file list. CreateDestinationFolder
 * passes the destination folder here.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class PairWithFileList(val source: StorageSDKFileSource): Function<List<StorageSDKFileSource>, Pair<StorageSDKFileSource, List<StorageSDKFileSource>>> {
    override fun apply(it: List<StorageSDKFileSource>): Pair<StorageSDKFileSource, List<StorageSDKFileSource>> {
        return Pair(source, it)
    }
}
