/*
 * Given a volume name, migrates that volume's backup configuration, resolves its backup folder
 * name and maps it to that folder's path under the volume's backup root, subscribing on the io
 * scheduler.
 */
package app.backup.files

import android.content.Context
import app.backup.BackupConfigManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class VolumeChildrenMapper(private val context: Context) : Function<String, Single<*>> {
   override fun apply(t: String): Single<*> {
      // A volume name becomes an SDK path by prefixing two slashes.
      val volumePath = "//$t"
      val source = StorageSDKFileSource.storageSDKIOSource(volumePath)
      val backupConfiguration = BackupConfigManager(source, context)
      return backupConfiguration.migrateConfiguration()
              .flatMap(BackupFolderNameMapper(backupConfiguration))
              .map(BackupRootChildrenMapper(volumePath))
              .subscribeOn(Schedulers.io())
   }
}
