package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import app.fileops.errors.DeviceException
import app.ext.createFolder
import app.ext.getFileSourceInfo
import app.ext.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Returns a Single that returns the folder if it exists, or creates and returns the folder if it
 * didn't exist.
 *
 * @property filePath The path and details. used to check if the folder exists.
 */
class CreateFolderIfMissing(private val filePath: StorageSDKFileSource) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        // The existence check runs on the io scheduler.
        filePath.getFileSourceInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(EmitSuccessConsumer(emitter), Consumer {
                    // Only a DeviceException with a not-found storage error leads to creating the
                    // folder; every other error is passed on.
                    if (it is DeviceException) {
                        if (it.error.isNotFoundError) {
                            createFolder(filePath)
                                    .subscribe(SourceEmitConsumer(emitter), EmitErrorConsumer(emitter))
                        } else if (!emitter.isDisposed) {
                            emitter.safeOnError(it)
                        }
                    } else if (!emitter.isDisposed) {
                        emitter.safeOnError(it)
                    }
                })
    }
}
