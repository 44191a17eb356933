/*
 * Maps any fetched file info to true, so exist() reports presence.
 */
package app.backup.files

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object AlwaysTrueMapper : Function<StorageSDKFile, Boolean> {
   override fun apply(t: StorageSDKFile): Boolean {
      return true
   }
}
