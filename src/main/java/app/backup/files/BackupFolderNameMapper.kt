package app.backup.files

import app.backup.BackupConfigManager
import app.backup.BackupConfigResolver
import app.backup.BackupFolderChildren
import app.backup.BackupFolderCreator
import app.backup.ConfigLoadStep
import app.backup.DeviceMappingResolver
import app.backup.FileNameMapper
import app.backup.MappingLoadStep
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class BackupFolderNameMapper(private val backupConfiguration: BackupConfigManager) : Function<Boolean, Single<String>> {
   override fun apply(it: Boolean): Single<String> {
      // The Ref is shared between the lookup and move steps, so the name found by
      // MappingLoadStep reaches DeviceMappingResolver. It starts empty until the lookup writes
      // it.
      val backupFolderName = Ref.ObjectRef<String?>()
      backupFolderName.element = ""
      // The incoming boolean is ignored; the chain always runs.
      return Single.create(BackupFolderCreator(backupConfiguration))
              .flatMap(BackupConfigResolver(backupConfiguration))
              .flatMap(ConfigLoadStep(backupConfiguration))
              .flatMap(MappingLoadStep(backupConfiguration, backupFolderName))
              .flatMap(DeviceMappingResolver(backupConfiguration, backupFolderName))
              .flatMap(BackupFolderChildren(backupConfiguration))
              .map(FileNameMapper.INSTANCE)
   }

}
