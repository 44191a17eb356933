/*
 * Turns a backup folder name into its path on a volume, nested under a fixed top-level backup
 * folder on that volume.
 */
package app.backup.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class BackupRootChildrenMapper(private val volumePath: String) : Function<String, Any> {
   override fun apply(t: String): Any {
      return StorageSDKFileSource.storageSDKIOSource(volumePath).children("Mobile Touch Backups")
              .children(t)
   }

}
