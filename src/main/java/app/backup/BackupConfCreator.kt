/*
 * Implements a Single source that yields the backup configuration file. It first ensures the
 * hidden parent folder exists, then looks the file up. A successful lookup passes confFile itself
 * to safeOnSuccess. A not-found device error instead builds a hidden regular file named backupConf
 * with permission mode 0, and passes it to getFolderFileSource. The consumers of that call share a
 * ConfigCreateEmitterHolder.
 */
package app.backup

import app.ext.getFileInfo
import app.ext.createHiddenFolderIfNotExists
import app.ext.getFolderFileSource
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BackupConfCreator(val confFile: StorageSDKFileSource) :
    SingleOnSubscribe<StorageSDKFileSource> {
    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        // The folder step is chained before the lookup with flatMap, so a failure there also lands
        // in the error branch below.
        createHiddenFolderIfNotExists(confFile.parent())
            .flatMap { getFileInfo(confFile) }
            .subscribeOn(Schedulers.io()).subscribe(
                Consumer {
                    emitter.safeOnSuccess(confFile)
                    Timber.d("BackupConfiguration file already present")
                },
                Consumer {
                    // Only a not-found DeviceException leads to creation; any other error, device
                    // or not, ends the Single through tryOnError.
                    if (it is DeviceException && it.error.isNotFoundError()) {
                        val confBuilder = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME,
                                "backupConf")
                            .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, true)
                            .setOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE,
                                0L)
                            .generate()
                        val holder = ConfigCreateEmitterHolder(emitter, confFile)
                        confFile.getFolderFileSource(confBuilder).subscribeOn(Schedulers.io())
                            .subscribe(
                                ConfigCreatedConsumer(holder),
                                ConfigCreateErrorConsumer(holder))
                    } else {
                        emitter.tryOnError(it)
                    }
                })
    }
}
