package app.backup

import app.ext.getFileSourceInfo
import io.reactivex.functions.Function

class BackupFolderChildren<T, R>(private val repository: BackupConfigManager) :
    Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        // The input is a child name under backupFolder2. Returns that child's getFileSourceInfo().
        return this.repository.backupFolder2.children(t as String).getFileSourceInfo()
    }
}
