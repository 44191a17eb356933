/*
 * Maps any file info to true, so a successful lookup becomes true.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object TrueForFileMapper : Function<StorageSDKFile, Boolean> {
    override fun apply(it: StorageSDKFile): Boolean {
        return true
    }
}
