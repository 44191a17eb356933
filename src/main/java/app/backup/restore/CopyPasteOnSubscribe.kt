/*
 * Wraps a single-file copy into destinationDir as a Single that succeeds with the copied file's
 * location or fails with the copy's error. Each progress item that carries data is checked, and a
 * non-empty list's first entry decides whether the copy failed. restoreService.partialFile names
 * the target while the copy runs and is cleared on success but not on error. The copy subscription
 * is added to restoreService.disposables.
 */
package app.backup.restore

import app.ext.addDisposable
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import app.files.folder.FileCopyObservable
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import io.reactivex.Observable
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class CopyPasteOnSubscribe(val restoreService: RestoreService, val destinationDir: StorageSDKFileSource, val sourceFile: StorageSDKFileSource) : SingleOnSubscribe<StorageSDKFileSource> {
    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        restoreService.partialFile = destinationDir.children(sourceFile.name)
        restoreService.disposables.addDisposable(
            Observable.create(FileCopyObservable(destinationDir, listOf(sourceFile), true))
                .filter { it.data != null }
                .map {
                    // Fail with the first file's error, if any
                    it.data?.let { data ->
                        if (!data.isEmpty()) {
                            val error = data.firstOrNull()?.second
                            if (error?.isNoError != true) {
                                throw DeviceException(error!!)
                            }
                        }
                    }
                    return@map it
                }
                .subscribe({
                    restoreService.partialFile = null
                    // The result is rebuilt as the same child path that was stored in partialFile.
                    emitter.safeOnSuccess(destinationDir.children(sourceFile.name))
                }, { emitter.safeOnError(it) }, { })
        )
    }
}
