/*
 * Extracts the directory flag from fetched file info for StorageSDKFileSource.isDirectory().
 */
package app.backup.files

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object IsDirectoryMapper : Function<StorageSDKFile, Boolean> {
   override fun apply(t: StorageSDKFile): Boolean {
      return t.isDirectory
   }
}
