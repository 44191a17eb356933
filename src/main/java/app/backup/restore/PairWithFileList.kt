package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * Attaches the fixed source to each emitted file list, so later steps get both the folder and its
 * contents.
 */
class PairWithFileList(val source: StorageSDKFileSource): Function<List<StorageSDKFile>, Pair<StorageSDKFileSource, List<StorageSDKFile>>> {
    override fun apply(it: List<StorageSDKFile>): Pair<StorageSDKFileSource, List<StorageSDKFile>> {
        return Pair(source, it)
    }
}
