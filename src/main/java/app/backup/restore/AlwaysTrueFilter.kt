/*
 * Filter function that accepts every StorageSDKFile, returning true for any input.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object AlwaysTrueFilter: Function<StorageSDKFile, Boolean> {
    override fun apply(it: StorageSDKFile) = true
}
