/*
 * Pairs the listed files with the file source given at construction, which goes first.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class SourceFilesMapper(private val source: StorageSDKFileSource) : Function<List<StorageSDKFileSource>, Pair<StorageSDKFileSource, List<StorageSDKFileSource>>> {
    override fun apply(it: List<StorageSDKFileSource>) = Pair(source, it)
}
