/*
 * Runs a backup as a pull loop. Subscribing listens to queue on an io thread and calls itemQueue
 * to request the first (type, entries) pair. backUpContent copies that pair's files, and each
 * success requests the next pair. Progress goes to the service's status map, its callbacks and its
 * notification. The emitter is shared by the queue subscription and the copy loop, so disposing it
 * both ends the subscription and stops copying between files.
 */
package app.backup.files

import app.backup.handlers.PathEntry
import app.ext.createFolderIfNotExist
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Backs up one content type at a time: each (type, entries) pair published on queue is copied
 * file by file to destinationPath/<Phone|SdCard>/<folder of the type>, then itemQueue publishes
 * the next pair. The Single succeeds when the queue completes. A file that fails to copy is
 * logged and skipped; disposing the Single, or the operation no longer being active, stops the
 * copy.
 */
class BackupPrepareSource(
    private val service: BackupService,
    private val queue: PublishProcessor<Pair<ContentTypes, MutableList<PathEntry>>>,
    private val folderLabel: Function<ContentTypes, String>,
    private val destinationPath: StorageSDKFileSource,
    private val itemQueue: () -> Unit
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // observeOn hands each pair to an io thread. A call to itemQueue from inside the consumer
        // therefore only queues the next pair and does not run its copy nested in the current one.
        val disposable = queue.observeOn(Schedulers.io()).subscribe(
            Consumer { (contentType, entries) ->
                if (backUpContent(emitter, contentType, entries)) itemQueue()
            },
            Consumer { emitter.safeOnError(it) },
            { emitter.safeOnSuccess(true) }
        )
        emitter.setDisposable(disposable)
        // This call comes only after the subscription exists, because a PublishProcessor drops
        // items published while it has no subscriber, and an earlier request could lose the first
        // pair.
        itemQueue()
    }

    /**
     * Returns false when the backup stopped while this type was copied.
     */
    private fun backUpContent(emitter: SingleEmitter<Boolean>, contentType: ContentTypes, entries: List<PathEntry>): Boolean {
        // An empty type is skipped without touching its status, date or callbacks, and the next
        // pair is still requested.
        if (entries.isEmpty()) return true
        // The callbacks are read once per type, so the same instance gets the start, progress and
        // finish calls.
        val callbacks = service.progressCallbacks
        service.currentContentType = contentType
        service.contentStatuses[contentType] = BackupStatusForContent.IN_PROGRESS
        callbacks?.onContentStarted(contentType, service.operationId)
        BackupService.publishProgress(service)
        val message = service.getString(R.string.msg_backing_up, ContentTypes.getLabel(contentType, service.resources))

        // Destination folders are cached per root, so Phone and SdCard are each created at most
        // once per type. A failed creation is not cached and is tried again with the next file.
        val folders = HashMap<String, StorageSDKFileSource>()
        // Disposal is checked before each file, so it stops the copy between files, not within
        // one, and the type then stays IN_PROGRESS.
        entries.forEachIndexed { index, entry ->
            if (emitter.isDisposed) return false
            val source = StorageSDKFileSource.javaIOSource(entry.path)
            // Sources on the SD card path go under SdCard and all others under Phone.
            val root = if (FileUtils.startsWithSdCardPath(source)) "SdCard" else "Phone"
            try {
                val folder = folders.getOrPut(root) {
                    val typeFolder = destinationPath.children(root).children(folderLabel.apply(contentType))
                    createFolderIfNotExist(typeFolder).blockingGet()
                }
                source.copy(folder).blockingGet()
            } catch (e: Exception) {
                // A failed file still counts toward the progress below, so the bar reaches 100
                // even when some copies fail.
                Timber.e(e, "Backup of ${entry.path} failed")
            }
            // The percent of this type done uses integer division: with 3 files the first gives
            // 1*100/3 = 33 and the last 300/3 = 100.
            service.notificationProvider.updateProgress((index + 1) * 100 / entries.size, 1000, message,
                service.notificationBuilder, service.notificationManager)
            // A false return stops the backup after the current file, and no further pair is
            // requested.
            if (callbacks != null && !callbacks.onContentProgress(contentType, service.operationId, index + 1, entries.size)) {
                return false
            }
        }

        // Reached only when every entry was tried, so the type is marked completed and its date
        // updated even if some files failed.
        service.contentStatuses[contentType] = BackupStatusForContent.COMPLETED
        BackupService.updateBackupDate(service, contentType)
        callbacks?.onContentFinished(contentType, service.operationId)
        BackupService.publishProgress(service)
        return true
    }
}
