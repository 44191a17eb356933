package app.backup.files

import app.cache.backup.BackupConfiguration
import app.cache.backup.BackupFolderCheck
import app.cache.backup.BackupFolderChildLookup
import app.cache.backup.BackupFolderListing
import app.cache.backup.BackupFolderMove
import app.cache.backup.BackupFolderNameLookup
import app.cache.backup.BackupFolderOnSubscribe
import app.cache.backup.FileNameMapper
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class BackupFolderNameMapper(private val backupConfiguration: BackupConfiguration) : Function<Boolean, Single<String>> {
   override fun apply(it: Boolean): Single<String> {
      // The Ref is shared between the lookup and move steps, so the name found by
      // BackupFolderNameLookup reaches BackupFolderMove. It starts empty until the lookup writes
      // it.
      val backupFolderName = Ref.ObjectRef<String>()
      backupFolderName.element = ""
      // The incoming boolean is ignored; the chain always runs.
      return Single.create(BackupFolderOnSubscribe(backupConfiguration))
              .flatMap(BackupFolderCheck(backupConfiguration))
              .flatMap(BackupFolderListing(backupConfiguration))
              .flatMap(BackupFolderNameLookup(backupConfiguration, backupFolderName))
              .flatMap(BackupFolderMove(backupConfiguration, backupFolderName))
              .flatMap(BackupFolderChildLookup(backupConfiguration))
              .map(FileNameMapper)
   }

}
