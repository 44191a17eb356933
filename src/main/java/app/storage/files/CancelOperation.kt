/*
 * Cancels a queued or running file operation, looked up by id, as an RxJava Single that reports
 * whether a cancellation happened. It frees the operation's source and destination files from the
 * queue's busy set and saves history for the operation. It then moves the id from the active set
 * to the completed set and drops the operation from the pending list. Backup and restore
 * operations also have their controller cancelled. All of this state lives in the shared
 * FileOperationQueue, and its listeners are told of changes through notifyQueueChanged.
 */
package app.storage.files

import app.backup.files.isDirectory
import app.ext.createFileInFolder
import app.ext.ioToMainSingle
import app.ext.safeOnSuccess
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class CancelOperation(
    private val operationQueue: FileOperationQueue,
    private val operationKey: String
) :
    SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // The persisted active, cancelled and failed id lists are reset to empty before the
        // lookup, whether or not the key is found.
        operationQueue.prefsUtils.saveActiveOperationIds(arrayListOf())
        operationQueue.prefsUtils.saveCancelledOperationIds(arrayListOf())
        operationQueue.prefsUtils.saveFailedOperationIds(arrayListOf())

        // A pending entry with this key wins; otherwise the running operation is used only if its
        // id matches the key.
        val operationInList =
            operationQueue.pendingOperations.find { it.operationId == operationKey }
                ?: operationQueue.currentOperation?.takeIf { it.operationId == operationKey }

        Timber.i("FileOperationQueue.cancelOperation operationInList $operationInList")

        operationInList?.sources?.let { operationQueue.busyFilesSet.removeFiles(it) }
        // Release the files already created at the destination as well
        operationInList?.destination?.let { op ->
            operationInList.sources?.forEach { file ->
                val startName = when (operationInList.operationType) {
                    // For a duplicate, the destination name comes from createFileInFolder on the
                    // destination and is awaited with blockingGet, so this step blocks the
                    // subscribing thread.
                    OperationType.DUPLICATE -> {
                        val isDirectory = file.isDirectory().blockingGet()
                        op.createFileInFolder(file.name, isDirectory).blockingGet()
                    }
                    else -> {
                        // Other operation types expect the item at the destination to carry the
                        // source's own name.
                        file.name
                    }
                }
                operationQueue.busyFilesSet.removeFiles(listOf(op.children(startName)))
            }
        }

        // History is saved on a separate chain whose success and error paths both repeat the queue
        // bookkeeping and emit true or false.
        operationInList?.let { operation ->
            operationQueue
                .saveHistoryAndGetFiles(operation.operationId, true, false)
                .ioToMainSingle()
                .subscribe({ destFiles ->
                    operationQueue.busyFilesSet.removeFiles(destFiles)

                    operationQueue.activeOperationIds.remove(operationKey)
                    operationQueue.completedIds.add(operationKey)
                    operationQueue.pendingOperations.remove(operation)
                    operationQueue.notifyQueueChanged()
                    emitter.safeOnSuccess(true)
                }) { error ->
                    Timber.e(error, "Cancel operation error")
                    // On failure no destination list is returned, so only the sources are released
                    // here.
                    operation.sources?.let { operationQueue.busyFilesSet.removeFiles(it) }

                    operationQueue.activeOperationIds.remove(operationKey)
                    operationQueue.completedIds.add(operationKey)
                    operationQueue.pendingOperations.remove(operation)
                    operationQueue.notifyQueueChanged()
                    emitter.safeOnSuccess(false)
                }
        }

        // The lookup already matched on operationKey, so the check below holds for any found
        // operation, and this block runs as soon as the history chain has been subscribed.
        operationInList?.let { operation ->
            if (operation.operationId == operationKey) {
                operationQueue.activeOperationIds.remove(operationKey)
                operationQueue.completedIds.add(operationKey)
                operationQueue.pendingOperations.remove(operationInList)
                if (operation.operationType == OperationType.BACKUP) {
                    operationQueue.fileOperationManager.backupProcessController?.cancel()
                } else if (operation.operationType == OperationType.RESTORE) {
                    Timber.i("FileOperationQueue.cancelOperation Restore canceled")
                    operationQueue.fileOperationManager.restoreServiceControl?.cancel()
                }
                operationQueue.notifyQueueChanged()
                emitter.safeOnSuccess(true)
            }
        }

        // With no match nothing is released or saved, and the result is false.
        if (operationInList == null) {
            emitter.safeOnSuccess(false)
        }
    }
}
