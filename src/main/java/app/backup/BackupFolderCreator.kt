/*
 * Implements a Single source that yields the backup folder held by BackupConfigManager. A
 * successful lookup emits backupFolder itself. A not-found DeviceException starts createFolder,
 * and its outcome reaches the emitter through two observers that share one EmitterHolder. Other
 * lookup errors go straight to safeOnError.
 */
package app.backup

import app.ext.createFolder
import app.ext.getFileInfo
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BackupFolderCreator(val backupStorage: BackupConfigManager) : SingleOnSubscribe<StorageSDKFileSource> {
    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        getFileInfo(backupStorage.backupFolder).subscribeOn(Schedulers.io()).subscribe(
                Consumer {
                    val folder = backupStorage.backupFolder
                    emitter.safeOnSuccess(folder)
                },
                Consumer {
                    if (it is DeviceException && it.error.isNotFoundError()) {
                        val holder = EmitterHolder(emitter)
                        // After creation, the value emitted is whatever createFolder yields, cast
                        // to StorageSDKFileSource, not backupFolder.
                        createFolder(backupStorage.backupFolder).subscribeOn(Schedulers.io())
                                .subscribe(FolderCreatedObserver(holder) , FolderCreateErrorObserver(holder))
                    } else {
                        emitter.safeOnError(it)
                    }
                }
        )
    }
}
