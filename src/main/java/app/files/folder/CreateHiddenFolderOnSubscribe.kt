/*
 * Resolves a folder to a source and creates it as a hidden directory when it does not exist.
 * subscribe looks up the folder's info on the io scheduler. A success is emitted directly by
 * HiddenFolderEmitConsumer, while errors go to the inner CreateHiddenFolderEmitter. That handler
 * creates the folder only for a DeviceException with a not-found error, and ChildEmitConsumer or
 * ChildErrorConsumer then finish the same outer emitter through the holder.
 */
package app.files.folder

import app.ext.getFileSourceInfo
import app.ext.getFolderFileSource
import app.ext.getFolderFileSourceAsync
import app.ext.safeOnError
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CreateHiddenFolderOnSubscribe(private val folder: StorageSDKFileSource) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        folder.getFileSourceInfo().subscribeOn(Schedulers.io())
                .subscribe(HiddenFolderEmitConsumer(emitter), CreateHiddenFolderEmitter(emitter))
    }

    inner class CreateHiddenFolderEmitter(val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Once the outer Single is disposed, the error is dropped and nothing is created.
            if (!emitter.isDisposed)
                // A missing folder is created as a hidden directory
                if (t is DeviceException && t.error.isNotFoundError) {
                    val dir = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
                            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, folder.name)
                            .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, true)
                            .generate()
                    val action = when {
                        // Folders under the SD card path use the async variant; all others use
                        // getFolderFileSource.
                        FileUtils.startsWithSdCardPath(folder) -> folder.getFolderFileSourceAsync(dir)
                        else -> folder.getFolderFileSource(dir)
                    }
                    action.subscribeOn(Schedulers.io())
                            .subscribe(ChildEmitConsumer(this), ChildErrorConsumer(this))
                } else emitter.safeOnError(t)
        }
    }
}
