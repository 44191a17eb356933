/*
 * Starts each queued file, backup or restore operation in its Android service and turns the
 * callbacks of those services into OperationStatus events. startOperation records
 * currentOperation, which the callbacks later read. isCurrentOperationActive asks the provider's
 * canRetry for its id, onOperationError rebuilds the failed event from it, and onOperationSuccess
 * uses its hasRemoteSource to choose between finishing at once and first checking for an attached
 * USB volume through DeviceManager. Successful copy, move and delete operations and every finished
 * backup notify the rate-app interactor. A finished backup, or a failed one with a non-empty
 * destination, enqueues a database update for the backup destination. Within this class
 * currentOperation is cleared only in onBackupFinished; other outcomes leave it set until the next
 * startOperation replaces it.
 */
package com.selnobex.tote.utils.file

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import app.backup.restore.BackupException
import app.cache.PrefsUtils
import app.battery.Uploader
import app.cache.storage.DbUpdateOperation.DbUpdateAfterFileOperation
import app.cache.storage.DbUpdateOperationQueue
import app.rateapp.RateAppInteractor
import app.operation.OperationStatus
import app.operation.OperationStatus.ContentBytesStatus.ContentBytesProgress
import app.operation.OperationStatus.ContentBytesStatus.ContentBytesStarted
import app.operation.OperationStatus.ContentStatus.ContentCompleted
import app.operation.OperationStatus.ContentStatus.ContentFailed
import app.operation.OperationStatus.ContentStatus.ContentProgress
import app.operation.OperationStatus.ContentStatus.ContentQueued
import app.operation.OperationStatus.ContentStatus.ContentStarted
import app.operation.OperationStatus.ContentStatus.ContentStatusMap
import app.operation.OperationStatus.FileOperationStatus2.FileOperationCompleted
import app.operation.OperationStatus.FileOperationStatus2.FileOperationFailed
import app.operation.OperationStatus.FileOperationStatus2.FileOperationProgress
import app.operation.OperationStatus.FileOperationStatus2.FileOperationStarted
import app.storage.files.FileOperation
import app.storage.files.ObservableFileState
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.services.FileOperationsService
import com.selnobex.tote.services.RestoreService
import com.selnobex.tote.services.RestoreServiceControl
import com.selnobex.tote.services.backup.BackupCallbacks
import com.selnobex.tote.services.backup.BackupProcessController
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.services.backup.BackupProgressCallbacks
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
/**
 * Relays file, backup and restore callbacks as OperationStatus events, each status going both to
 * the event bus and to fileOperationProvider. With no provider set, events still reach the bus but no
 * operation is finished, failed or cancelled.
 */
@Singleton
class FileOperationManager @Inject constructor(
    private val context: Context,
    private val resources: Resources,
    private val eventBus: EventBus,
    val historyManager: Uploader,
    private val dbUpdateOperationQueue: DbUpdateOperationQueue,
    private val fileOperationManagerHelper: ObservableFileState,
    private val prefsUtils: PrefsUtils,
    private val rateAppInteractor: RateAppInteractor
) : FileOperationsService.Callback, BackupCallbacks, BackupProgressCallbacks,
    RestoreService.RestoreOperationCallbacks {

    /**
     * Also answers isCancelled and canRetry; while it is null, isCurrentOperationActive returns
     * false and onOperationSuccess never takes its cancelled branch.
     */
    var fileOperationProvider: FileOperationProvider? = null
    /**
     * Read by the callbacks below; when it is null, isCurrentOperationActive is false and
     * onOperationError posts no failed event. onOperationSuccess also takes the USB-check path,
     * because a null hasRemoteSource does not equal false.
     */
    var currentOperation: FileOperation? = null
    /**
     * Both controllers are public to read but can be set only through setBackupController and
     * setRestoreControl.
     */
    var backupProcessController: BackupProcessController? = null
        private set
    /**
     * Holds the very map object last passed to onBackupStatus, not a copy, so the clear() in
     * onBackupFinished empties that same object; onBackupError instead swaps in a new empty map.
     */
    private var backupStatuses: HashMap<ContentTypes, BackupStatusForContent> = HashMap()
    var restoreServiceControl: RestoreServiceControl? = null
        private set

    /**
     * fail called without an error argument reports IOErrors.UNKNOWN.
     */
    interface FileOperationProvider {
        fun fail(id: String, error: IOErrors? = IOErrors.UNKNOWN)
        fun finish(id: String)
        fun cancel(id: String)
        fun isCancelled(id: String): Boolean
        fun canRetry(id: String): Boolean
        fun post(status: OperationStatus)

    }

    override fun onContentFinished(contentType: ContentTypes, id: String) {
        val status = ContentCompleted(contentType, id)
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    override fun onContentStarted(contentType: ContentTypes, id: String) {
        val status = ContentStarted(contentType, id)
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    override fun onBackupStatus(hashMap: HashMap<ContentTypes, BackupStatusForContent>, id: String) {
        backupStatuses = hashMap
        val status = ContentStatusMap(backupStatuses, id)
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    /**
     * Logs the start and relays it as a FileOperationCompleted status carrying the type, the
     * operation and the file count.
     */
    override fun onOperationStarted(type: OperationType, totalFilesCount: Int, operation: FileOperation) {
        Timber.d("Operation Started ${operation.operationId}")
        val status = FileOperationCompleted(type, operation, totalFilesCount)
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    override fun onContentProgress(contentType: ContentTypes, id: String, current: Int, total: Int): Boolean {
        val status = ContentProgress(contentType, id, current, total)
        eventBus.post(status)
        fileOperationProvider?.post(status)
        // The result is isCurrentOperationActive() taken after posting. It is false when there is
        // no current operation, no operation id or no provider, or when canRetry says no.
        return isCurrentOperationActive()
    }

    override fun onOperationProgress(
        operationType: OperationType,
        currentOperationId: String,
        done: Long,
        total: Long,
        numOfFiles: Int
    ) {
        val status = FileOperationProgress(
            operationType,
            currentOperationId,
            done,
            total,
            numOfFiles
        )
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    override fun onBackupError(throwable: Throwable, currentOperationId: String, backupDetination: String) {
        // Fails only when the operation is still active and the error is not a BackupException.
        // For example, an IOException during an active backup fails it, while a BackupException,
        // or any error once canRetry is false, cancels it instead.
        if (isCurrentOperationActive() && throwable !is BackupException) {
            fileOperationProvider?.fail(currentOperationId)
        } else {
            fileOperationProvider?.cancel(currentOperationId)
        }
        backupStatuses = hashMapOf()
        // The cancelled flag is computed after the fail or cancel above, so it reflects what
        // canRetry answers once the provider has handled that call.
        val failed = ContentFailed(
            currentOperationId,
            throwable,
            !isCurrentOperationActive()
        )
        eventBus.post(failed)
        fileOperationProvider?.post(failed)

        // A non-empty destination still gets its backup database update after the error; an empty
        // one skips it.
        if (backupDetination.isNotEmpty()) startBackup(backupDetination, currentOperationId)
    }

    override fun onOperationSuccess(
        type: OperationType,
        currentOperationId: String,
        originalSource: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource?,
        copiedFiles: List<StorageSDKFileSource>
    ) {
        Timber.d("Operation Completed $currentOperationId")

        // If the provider already marks this id cancelled, the success is reported as a cancelled
        // failure with the localized operation_cancelled message, posted to both outputs before
        // the provider's cancel.
        if (fileOperationProvider?.isCancelled(currentOperationId) == true) {
            val error = IllegalArgumentException(resources.getString(R.string.operation_cancelled))

            val failed = FileOperationFailed(
                currentOperationId,
                error,
                type,
                true,
                originalSource,
                destination
            ).apply { Timber.d("Posted failed/cancelled operation") }

            eventBus.post(failed)

            fileOperationProvider?.post(failed)

            fileOperationProvider?.cancel(currentOperationId)
        } else {

            // The operation counts as local only when currentOperation exists and has no remote
            // source.
            val isInternal = currentOperation?.hasRemoteSource == false
            if (isInternal) {
                val completed = FileOperationStarted(
                    type,
                    currentOperationId,
                    originalSource,
                    destination
                )
                eventBus.post(completed)
                fileOperationProvider?.post(completed)
                // Among successes, only copy, move and delete count as a rating action.
                if (needsRefresh(type)) {
                    rateAppInteractor.onRatingAction()
                }
                fileOperationProvider?.finish(currentOperationId)
            } else {
                // For a remote operation, finish or fail happens inside onList, whenever
                // DeviceManager delivers the USB device list.
                DeviceManager.device_list(
                    StorageSDKDevice.DEVICE_TYPE.USB_DEVICE,
                    object : DeviceManager.StorageSDKDeviceListResult {
                        override fun onList(
                            error: StorageSDKError?,
                            deviceList: Array<StorageSDKDevice>?
                        ) {
                            // A null or empty device list fails the operation as
                            // DEVICE_NOT_CONNECTED; a listed device with no attached volume fails
                            // it with the default UNKNOWN error.
                            if (!deviceList.isNullOrEmpty()) {
                                // first attached volume of the first logical unit
                                val volume = deviceList[0].logicalUnits?.get(0)?.volumes
                                    ?.filter { it.isAttached() }?.let {
                                        if (it.isEmpty()) {
                                            null
                                        } else {
                                            it[0]
                                        }
                                    }

                                if (volume == null) {
                                    fileOperationProvider?.fail(currentOperationId)
                                    Timber.d("Device Disconnected")
                                } else {
                                    val completed = FileOperationStarted(
                                        type,
                                        currentOperationId,
                                        originalSource,
                                        destination
                                    )
                                    eventBus.post(completed)
                                    fileOperationProvider?.post(completed)
                                    if (needsRefresh(type)) {
                                        rateAppInteractor.onRatingAction()
                                    }
                                    fileOperationProvider?.finish(currentOperationId)
                                }
                            } else {
                                fileOperationProvider?.fail(
                                    currentOperationId,
                                    IOErrors.DEVICE_NOT_CONNECTED
                                )
                                Timber.d("Device Disconnected")
                            }
                        }
                    }
                )
            }
        }
    }


    override fun onOperationError(currentOperationId: String, throwable: Throwable, isCancelled: Boolean) {
        // The failed event takes currentOperation's type, sources (an empty list when null) and
        // destination, but carries the id passed in. With no current operation nothing is posted,
        // yet the provider is still told to cancel or fail.
        currentOperation?.let { fileOp ->
            val failed = FileOperationFailed(
                currentOperationId,
                throwable,
                fileOp.operationType,
                isCancelled,
                fileOp.sources ?: listOf(),
                fileOp.destination
            ).apply { Timber.d("Posted failed/cancelled operation") }
            eventBus.post(failed)
            fileOperationProvider?.post(failed)
        }

        if (isCancelled) {
            fileOperationProvider?.cancel(currentOperationId)
        } else {
            fileOperationProvider?.fail(currentOperationId)
        }
    }

    override fun onBackupFinished(currentOperationId: String, backupDetination: String) {
        // Counts as a rating action even when no current operation is found and everything after
        // it is skipped.
        rateAppInteractor.onRatingAction()
        currentOperation?.let { foundOp ->
            foundOp.operationId?.run {
                fileOperationProvider?.finish(this)
                currentOperation = null
                val queued = ContentQueued(this)
                eventBus.post(queued)
                // The stored backup file, folder and content selections are emptied between
                // posting ContentQueued to the bus and posting it to the provider.
                prefsUtils.setBackupFileList(arrayListOf())
                prefsUtils.setBackupFolderList(arrayListOf())
                prefsUtils.setBackupContentList(arrayListOf())
                fileOperationProvider?.post(queued)
                // Unlike onBackupError, the database update is enqueued here even when the
                // destination is empty.
                startBackup(backupDetination, currentOperationId)
                backupStatuses.clear()
            }
        }
    }

    /**
     * Decides only whether onOperationSuccess notifies the rate-app interactor; RENAME or SHARE,
     * for example, return false.
     */
    private fun needsRefresh(type: OperationType): Boolean =
        type == OperationType.COPY || type == OperationType.MOVE || type == OperationType.DELETE

    /**
     * Posts a ContentBytesStarted status for the id and then closes the operation with finish, not
     * cancel.
     */
    fun notifyCancelled(currentOperationId: String) {
        val status = ContentBytesStarted(currentOperationId)
        eventBus.post(status)
        fileOperationProvider?.post(status)
        fileOperationProvider?.finish(currentOperationId)
    }

    /**
     * Posts a restore status as it is, like the other restore notifications here.
     */
    fun onProgressChange(status: OperationStatus) {
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    fun notifyProgress(
        done: Long,
        total: Long,
        type: ContentTypes,
        currentOperationId: String
    ) {
        // done and total pass through as given, with no range or ordering check.
        val status = ContentBytesProgress(type, currentOperationId, done, total)
        eventBus.post(status)
        fileOperationProvider?.post(status)
    }

    fun setBackupController(controller: BackupProcessController) {
        backupProcessController = controller
    }

    fun setRestoreControl(control: RestoreServiceControl) {
        restoreServiceControl = control
    }

    /**
     * Runs the operation the queue has just taken from its head: a backup or a restore in its own
     * service, any other operation in FileOperationsService, which reads it from the helper.
     */
    fun startOperation(operation: FileOperation) {
        // Recorded before the service starts; later callbacks read it to judge activity, rebuild
        // failure events and pick the local or remote success path.
        currentOperation = operation
        // BACKUP sends the destination path, or an empty string when destination is null; RESTORE
        // sends the first source, or null when there are none.
        val intent = when (operation.operationType) {
            OperationType.BACKUP -> Intent(context, BackupService::class.java)
                .putExtra("BACKUP_DEST_FOLDER", operation.destination?.path ?: "")
            // The restore source is the chosen backup folder (RestoreButtonDelegate's one source);
            // categories 0 and 1 are photos and videos.
            OperationType.RESTORE -> Intent(context, RestoreService::class.java)
                .putExtra("KEY_RESTORE_SOURCE", operation.sources?.firstOrNull())
                .putExtra("KEY_RESTORE_CATEGORIES", intArrayOf(0, 1, 2, 3))
            else -> {
                fileOperationManagerHelper.state = operation
                Intent(context, FileOperationsService::class.java)
            }
        }
        // Every service intent, whatever the type, carries the operation id under
        // intent_operation_id.
        intent.putExtra("intent_operation_id", operation.operationId)
        context.startService(intent)
    }

    /**
     * True only when currentOperation, its operationId and the provider are all non-null and
     * canRetry returns true for that id. Any null gives false, because null == true is false.
     */
    fun isCurrentOperationActive() =
        currentOperation?.operationId?.let { fileOperationProvider?.canRetry(it) } == true

    /**
     * Enqueues a DbUpdateAfterFileOperation of type BACKUP (typeId 8), with a null second argument
     * and an IO source built from the destination path; it starts no service itself.
     */
    private fun startBackup(backupDetination: String, currentOperationId: String) {
        dbUpdateOperationQueue.enqueue(
            DbUpdateAfterFileOperation(
                OperationType.BACKUP.typeId,
                null,
                StorageSDKFileSource.storageSDKIOSource(backupDetination),
                currentOperationId
            )
        )
    }
}
