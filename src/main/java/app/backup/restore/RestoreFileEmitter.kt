/*
 * Restores files strictly one after another. A PublishProcessor emits one file, moveFile copies it
 * to assuredDestination, and only then is the next file published. filesToRestore is consumed from
 * the front, so the caller's list ends up empty. The Single succeeds with true once the list runs
 * out, and fails on a stop, the drive-state check or a failed move.
 */
package app.backup.restore

import app.ext.addDisposable
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

class RestoreFileEmitter(
    val restoreService: RestoreService,
    val filesToRestore: MutableList<StorageSDKFileSource>,
    val contentTypes: ContentTypes,
    val progressCallback: Function2<Int, Int, Unit>,
    val assuredDestination: StorageSDKFileSource
): SingleOnSubscribe<Boolean> {

    class RestoreErrorConsumer(val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            emitter.safeOnError(e)
        }
    }

    class RestoreCompleteAction(val emitter: SingleEmitter<Boolean>) : Action {
        override fun run() {
            emitter.safeOnSuccess(true)
        }
    }

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // Counted before nextFile starts removing entries. Here progress is reported only as 0 of
        // this total.
        val totalFiles = filesToRestore.count()
        val filePublisher = PublishProcessor.create<StorageSDKFileSource>()
        // Publishes the next file, or ends the restore when the drive state, a stop or an empty list says so
        val nextFile = {
            when {
                restoreService.sourceCache?.isDeviceReady == true -> emitter.safeOnError(java.lang.IllegalStateException("Hard disk got disconnected"))
                restoreService.isStopped -> emitter.safeOnError(BackupException())
                filesToRestore.isEmpty() -> filePublisher.onComplete()
                else -> filePublisher.onNext(filesToRestore.removeAt(0))
            }
        }
        if (!restoreService.isStopped) {
            restoreService.restoreOperationCallback.notifyProgress(0L, totalFiles.toLong(), contentTypes, restoreService.operationId)
            progressCallback(0, totalFiles)
        }
        // The subscription is held in the service's disposables. Each move's result is ignored and
        // serves only to trigger nextFile.
        restoreService.disposables.addDisposable(filePublisher.subscribe({ fileSource ->
            restoreService.moveFile(fileSource, assuredDestination).map { nextFile() }.subscribe({
                    }, { error ->
                emitter.safeOnError(error)
            })
        }, RestoreErrorConsumer(emitter), RestoreCompleteAction(emitter)))
        // This must come after subscribing, because a PublishProcessor drops items sent before
        // anyone listens; otherwise the first file would be lost and the chain would stall.
        nextFile()
    }
}
