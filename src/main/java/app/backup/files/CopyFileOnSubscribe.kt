/*
 * Copies one file into a destination folder and emits the copy's expected location,
 * destination.children(file.name).
 */
package app.backup.files

import app.fileops.errors.DeviceException
import app.files.folder.copyFiles
import app.ext.getFileSourceInfo
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class CopyFileOnSubscribe(private val destination: StorageSDKFileSource, private val file: StorageSDKFileSource, private val overwrite: Boolean) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        try {
            // Blocks the subscribing thread until the destination's info is fetched on the io
            // scheduler; a failure here lands in the catch below.
            val destinationFolder = destination.getFileSourceInfo().subscribeOn(Schedulers.io()).blockingGet()
            copyFiles(listOf(file), destinationFolder, overwrite).subscribeOn(Schedulers.io())
                    .lastOrError().subscribe({ emitter.safeOnSuccess(destination.children(file.name)) }, { throwable ->
                if (throwable is DeviceException && throwable.error.isNoError)
                    emitter.safeOnSuccess(destination.children(file.name))
                else
                    emitter.safeOnError(throwable)
            })
        } catch (e: Exception) {
            // Synchronous failures, such as one from blockingGet, reach the emitter instead of
            // being thrown.
            emitter.safeOnError(e)
        }
    }
}
