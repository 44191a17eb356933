package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import app.ext.getFileSourceInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class BackupFolderChildren(private val repository: BackupConfigManager) :
    Function<String, Single<StorageSDKFileSource>> {
    @Throws(Exception::class)
    override fun apply(t: String): Single<StorageSDKFileSource> {
        // The input is a child name under backupFolder. Returns that child's getFileSourceInfo().
        return this.repository.backupFolder.children(t).getFileSourceInfo()
    }
}
