/*
 * Reads totalSizeInBytes from tree info, giving the whole tree's size in bytes.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import io.reactivex.functions.Function

object TreeInfoToSize: Function<StorageSDKFileTreeInfo, Long> {
    override fun apply(info: StorageSDKFileTreeInfo) = info.totalSizeInBytes
}
