/*
 * Reads the total size in bytes from a file tree info.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import io.reactivex.functions.Function

object TotalSizeMapper : Function<StorageSDKFileTreeInfo, Long> {

    override fun apply(it: StorageSDKFileTreeInfo): Long = it.totalSizeInBytes
}
