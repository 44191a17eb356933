package app.backup

import io.reactivex.functions.Function

class WorkingDirBackupLoader<T, R>(private val repository: BackupConfigManager) :
    Function<Any?, Any?> {
    override fun apply(data: Any?): Any? {
        data as String
        // Creates backupConf inside .TOTE_WORKING_DIR at the volume root and pairs it with the
        // incoming string.
        return BackupConfigManager.createConfigFileSingle(
            repository,
            repository.volumeSource
                .children(".TOTE_WORKING_DIR")
                .children("backupConf")
        ).map(SourceWithData<Any?, Any?>(data))
        // Now the result will be available in this stream
    }
}
