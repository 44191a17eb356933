/*
 * Maps any storage SDK file to true and discards the file itself.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

class TrueMapper : Function<StorageSDKFile, Boolean> {
    override fun apply(t: StorageSDKFile): Boolean {
        return true
    }
}
