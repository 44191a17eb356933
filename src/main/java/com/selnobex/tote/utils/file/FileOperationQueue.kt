/*
 * Runs file operations one at a time. enqueueOperation validates each request (drive battery,
 * volume rename, type and destination checks), then appends it to pendingOperations, marks its
 * files busy and starts it if nothing is running. processNext pushes the head of the list into
 * operationPublisher, whose subscriber makes it currentOperation and hands it to
 * fileOperationManager. The manager reports back through finish, fail or cancel, and
 * finishOperation then releases busy files, saves history and either updates the queue size or
 * starts the next operation. Observers and callbacks hear of every size change through
 * notifyQueueChanged.
 */
package com.selnobex.tote.utils.file

import android.accounts.OperationCanceledException
import android.content.Context
import app.backup.files.isDirectory
import app.errors.ExternalDriveManager
import app.data.history.FileErrorInfo
import app.cache.PrefsUtils
import app.storage.files.BusyFileOperation
import app.storage.files.BusyFilesSet
import app.storage.files.DestinationVolumeMapper
import app.storage.files.FileOperation
import app.storage.files.OperationModel
import app.storage.files.IOErrorConverter
import app.storage.files.OperationValidator
import app.storage.files.FileSystemValidator
import app.storage.files.SupportedOperationCheck
import app.storage.files.TreeListFunction
import app.operation.OperationStatus
import app.battery.Uploader
import app.sync.folders.DatabaseStatus
import app.sync.folders.FileCopyHelper
import app.audio.loader.VolumeRepository
import app.ext.createFileInFolder
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.services.MetadataService
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.Date
import java.util.Observable

/**
 * init registers this queue as the manager's provider, so outcomes come back through finish, fail,
 * cancel and post. It extends java.util.Observable, so observers are told of each queue change.
 */
class FileOperationQueue(
    private val context: Context,
    val fileOperationManager: FileOperationManager,
    private val historyManager: Uploader,
    val busyFilesSet: BusyFilesSet,
    private val dbStatus: DatabaseStatus,
    private val eventBus: EventBus,
    val fileCopier: FileCopyHelper,
    val prefsUtils: PrefsUtils,
    private val externalDriveManager: ExternalDriveManager,
    val volumeRepository: VolumeRepository

) : Observable(), FileOperationManager.FileOperationProvider {

    /**
     * Operations waiting to run, in arrival order. processNext removes index 0, so the head always
     * runs next, and the running operation is never in this list.
     */
    val pendingOperations = mutableListOf<FileOperation>()
    /**
     * Set by the publisher subscriber when an operation starts, and reset to null only when
     * processNext finds the list empty. enqueueOperation uses null here to decide whether to start
     * at once.
     */
    var currentOperation: FileOperation? = null
    /**
     * Ids are added on a successful enqueue and removed on finish, fail or cancel. The whole set
     * is cleared when the queue drains.
     */
    val activeOperationIds = hashSetOf<String>()
    /**
     * Carries each dequeued operation to the single subscriber set up in init. onNext is called
     * only from processNext.
     */
    private val operationPublisher = PublishProcessor.create<FileOperation>()
    /**
     * Filled by finish and read by isCancelled2.
     */
    private val cancelledIds = hashSetOf<String>()
    /**
     * Filled by fail and read by isFailed.
     */
    private val failedIds=hashSetOf<String>()
    /**
     * Errors passed to fail, keyed by id. buildOperationInfo prefers these over errors converted
     * from the operation.
     */
    private val operationErrors = hashMapOf<String, IOErrors>()
    /**
     * Filled by cancel and read by isCancelled. None of these outcome sets is cleared in this
     * class, so ids build up across runs.
     */
    val completedIds = hashSetOf<String>()

    interface Callbacks {
        // Receives the pending count plus one for a running operation, e.g. one running and two
        // waiting gives 3.
        fun onQueueSizeChanged(queueSize: Int)
    }

    var callbacks: Callbacks? = null

    init {
        // Must happen before any operation starts, so that the manager can report back to this
        // queue.
        fileOperationManager.fileOperationProvider = this
        // A PublishProcessor does not replay items to late subscribers, so subscribing here in
        // init means no dequeued operation goes unseen.
        operationPublisher.subscribe(
            Consumer { operation ->
                currentOperation = operation
                // Stored as failed until the operation reports its real outcome
                prefsUtils.setCurrentOperationInfo(buildOperationInfo(this, operation, false, true))
                try {
                    fileOperationManager.startOperation(operation)
                } catch (e: Exception) {
                    // An error leaving the subscriber would end the subscription, so a failed start
                    // still advances the queue here: one bad operation does not stall the ones
                    // behind it.
                    Timber.e(e, "OperationPublisher.error")
                    processNext()
                    return@Consumer
                }
                // Reached only after a successful start. A failed start moves to the next
                // operation instead.
                notifyQueueChanged()
            },
            Consumer { e ->
                Timber.e(e, "OperationPublisher.error")
                // Even when the stream reports an error, the queue moves on.
                processNext()
            },
            NoOpAction.instance
        )
    }

    interface onBulkCancelCallback{}

    var bulkCancelCallback: onBulkCancelCallback? = null
    /**
     * A running backup wins over a queued one, and among queued backups the earliest wins. Returns
     * null when no backup is running or waiting.
     */
    fun getBackupOperationId(): String? {
        if (currentOperation?.operationType == OperationType.BACKUP) {
            return currentOperation?.operationId
        }
        val queuedBackupOp = pendingOperations.firstOrNull { it.operationType == OperationType.BACKUP }
        return queuedBackupOp?.operationId
    }

    // --- Interface Implementation ---

    override fun finish(operationId: String) {
        // Plain completion: history is saved with neither the cancelled nor the failed status. The
        // id then makes isCancelled2 true, which keeps the entry out of getAllOperations.
        activeOperationIds.remove(operationId)

        cancelledIds.add(operationId)
        finishOperation(operationId, cancelled = false)
    }
    /**
     * True only for ids passed to cancel.
     */
    override fun isCancelled(operationId: String): Boolean {
        return completedIds.contains(operationId)
    }



    /**
     * errors may be null, and then buildOperationInfo falls back to errors converted from the
     * operation itself.
     */
    override fun fail(operationId: String, errors: IOErrors?) {
        activeOperationIds.remove(operationId)

        failedIds.add(operationId)
        errors?.let { operationErrors[operationId] = it }
        finishOperation(operationId,false,true)
    }



    /**
     * The safe call drops statuses posted while no operation is running.
     */
    override fun post(status: OperationStatus) {
        // Updates the status of the CURRENT operation
        currentOperation?.storageInfo = status
    }

    /**
     * True from a successful enqueue until finish, fail or cancel, or until the queue drains.
     */
    override fun canRetry(operationId: String): Boolean {
        return activeOperationIds.contains(operationId)
    }

    // --- Queue Management ---

    fun enqueueOperation(operation: FileOperation): Single<Boolean> {

        // Operations on an external drive are refused while the battery is low
        // (the drive battery reading the drawer shows: scsiState -1 is no reading, below 10 percent is low)
        if (externalDriveManager.scsiState != -1 && externalDriveManager.toolkitScsiManager.progress < 10 && operation.hasRemoteSource) {
            return Single.error(OperationCanceledException(context.getString(R.string.file_operation_cancelled_due_to_low_battery)))

        }

        // The rename check applies only to operations with a remote source, and only StorageSDK
        // volumes are looked up.
        if (operation.hasRemoteSource) {

            // Status 5 marks a volume whose rename is still in progress
            // Check whether the source volume is being renamed
            var isSourceProtected = false
            // Only the first source is checked. A null or empty list leaves isSourceProtected
            // false.
            operation.sources?.takeIf { it.isNotEmpty() }?.firstOrNull()?.let { source ->
                if (source.isStorageSDK) {
                    isSourceProtected = dbStatus.getVolumeStatus(source.name) == 5
                }
            }

            // Check whether the destination volume is being renamed
            var isDestProtected = false
            operation.destination?.let { dest ->
                if (dest.isStorageSDK) {
                    isDestProtected = dbStatus.getVolumeStatus(dest.name) == 5
                }
            }
            // If either side is being renamed, the whole operation is rejected with an error
            // Single rather than false.
            if (isSourceProtected || isDestProtected) {
                return Single.error(
                    IllegalStateException(context.getString(R.string.error_message_volume_rename_is_going_on))
                )
            }
        }
        // Second validation stage. For COPY and MOVE it decides whether the destination needs the
        // volume-mapping and filesystem checks. Every other type passes isValidOperation through
        // unchanged.
        val function = object: Function1<Boolean, Single<Boolean>> {

            override fun invoke(isValidOperation: Boolean): Single<Boolean> {
                val model = OperationModel(operation, this@FileOperationQueue)

                return if (operation.operationType == OperationType.COPY || operation.operationType == OperationType.MOVE) {
                    // An SD card destination counts only for a local source on a valid operation.
                    // A network destination counts only for a remote source on a valid operation.
                    val hasLocalSource=operation.hasLocalSource()and(isValidOperation)
                    val isSdCardDestination=hasLocalSource and FileUtils.startsWithSdCardPath(operation.destination!!)
                    val isNetworkDestination=isValidOperation && operation.hasRemoteSource &&
                        FileUtils.isNetworkPath(operation.destination!!.path)

                    // When neither kind of destination applies, the earlier result passes through
                    // untouched.
                    if ((isSdCardDestination)or(isNetworkDestination)) {
                        val treeListFunction = TreeListFunction(model, operation.sources!!, isSdCardDestination, isValidOperation)
                        Single.just(Unit)
                            .map(DestinationVolumeMapper(model, isSdCardDestination, isNetworkDestination))
                            .flatMap(FileSystemValidator(isNetworkDestination, isValidOperation, treeListFunction, isSdCardDestination))
                            .ioToMainSingle()

                    }
                    else
                        Single.just(isValidOperation)
                } else Single.just(isValidOperation)

            }

        }
        // OperationValidator yields the first Boolean. Step 0 then runs SupportedOperationCheck
        // for the operation's type. Step 1 returns its input as-is for DELETE and otherwise runs
        // function.
        val validation = Single.create(OperationValidator(operation))
            .flatMap (OperationValidationStep(0,this@FileOperationQueue, operation))
            .flatMap (OperationValidationStep(1,operation, function))

        // Only a true result changes any state. A false result is returned with nothing queued.
        return validation.ioToMainSingle().map { validationSuccess ->
                if (validationSuccess) {
                    // The operation is added before processNext runs below, so an idle queue
                    // dequeues it straight away.
                    pendingOperations.add(operation)
                    activeOperationIds.add(operation.operationId)
                    Timber.w("FileOperationQueue.addOperation $busyFilesSet ${operation.sources}")


                    // Each busy entry carries the operation id, which lets finishOperation remove
                    // it by id later. For ordinal 3 the name is resolved with blocking calls on
                    // the current thread.
                    operation.destination?.let { destinationFile ->
                        operation.sources?.forEach { sourceFile ->
                            // Operations of ordinal 3 get a unique name inside the destination
                            val busyFileName = when {
                                operation.operationType.ordinal != 3 -> sourceFile.name
                                else ->
                                    destinationFile.createFileInFolder(sourceFile.name, sourceFile.isDirectory().blockingGet()).blockingGet()
                            }

                            busyFilesSet.addFiles(listOf(BusyFileOperation(destinationFile.children(busyFileName), operation.operationType, operation.operationId)))
                        }
                    }

                    // The sources themselves are also marked busy.
                    operation.sources?.let { sources ->
                        busyFilesSet.addFiles(sources.map { BusyFileOperation(it, operation.operationType, operation.operationId) })
                    }


                    notifyQueueChanged()
                    // The queue starts work only when idle. Otherwise the operation waits until
                    // the running one finishes and processNext reaches it.
                    if (currentOperation == null) {
                        processNext()
                    }
                    true
                } else {
                    false
                }
            }
    }
    /**
     * The running operation comes first, followed by the pending ones in queue order. The running
     * entry is left out once its id is in completedIds or cancelledIds.
     */
    fun getAllOperations(): List<FileOperation> {
        val result = mutableListOf<FileOperation>()

        currentOperation?.let {
            if (!result.contains(it) && !isCancelled(it.operationId) && !isCancelled2(it.operationId)) {
                result.add(it)
            }
            result.addAll(pendingOperations)
        }
        return result
    }
    /**
     * The running operation is checked before the pending list. When the id is in neither, the
     * result is null and finishOperation returns early.
     */
    fun findOperation(operationId: String): FileOperation? {
        if (currentOperation?.operationId == operationId) return currentOperation
        return pendingOperations.firstOrNull { it.operationId == operationId }
    }
    fun isCancelled2(operationId: String): Boolean {
        return cancelledIds.contains(operationId)
    }
    fun getOperationErrors(operationId: String): IOErrors? = operationErrors[operationId]

    fun isFailed(operationId: String): Boolean {
        return failedIds.contains(operationId)
    }
    /**
     * True while anything is running or waiting.
     */
    fun hasPendingOperations(): Boolean {
        return pendingOperations.isNotEmpty() || currentOperation != null
    }


    /**
     * Works for the running operation and for a pending one. finishOperation tells the two apart.
     */
    override fun cancel(operationId: String) {
        activeOperationIds.remove(operationId)
        completedIds.add(operationId)
        finishOperation(operationId, cancelled = true)
    }
    /**
     * Shared end path for finish, fail and cancel. Busy entries are released by operation id, by
     * source and selected-source lists, and by recomputed destination names. History is then
     * saved, and after that the queue either reports its new size or starts the next operation.
     */
    private fun finishOperation(operationId: String, cancelled: Boolean,isFailedOp: Boolean=false) {
         // An unknown id, or one already removed from the queue, does nothing, so a repeated
         // report is ignored.
         val operation = findOperation(operationId) ?: return

        // 1. Release busy files
        val busyFileSet = busyFilesSet.busyFileSet

        // The matches are copied into a list first, so busyFileSet is not changed while it is
        // being filtered.
        val operationBusyFiles = busyFileSet.filter { it.operationId == operationId }
        operationBusyFiles.forEach {            busyFileSet.remove(it)        }

        operation.sources?.let { busyFilesSet.removeFiles(it) }
        operation.selectedSources?.let { busyFilesSet.removeFiles(it) }

        // 2. Release destination files
        operation.destination?.let { dest ->

            operation.sources?.forEach { source ->
                try {
                    // The busy name is recomputed the same way enqueueOperation built it. For
                    // ordinal 3 a failure gives an empty name, and the destination removal below
                    // is then skipped.
                    val name = if (operation.operationType.ordinal != 3) {

                        source.name
                    } else {
                        try {
                            dest.createFileInFolder(source.name, source.isDirectory().blockingGet()).blockingGet()
                        } catch (ignored: Exception) { "" }
                    }

                    busyFilesSet.removeFiles(listOf(source))

                    if (name.isNotBlank()) {
                        busyFilesSet.removeFiles(listOf(dest.children(name)))
                    }
                } catch (e: Exception) {
                    Timber.e(e)

                }
            }
        }

        // 3. Save History & Process Next
        val history = saveHistoryAndGetFiles(operationId, cancelled,isFailedOp)
        // A pending operation leaves the list once its history is built; the running one goes on,
        // so only the queue size changes and no next operation starts.
        val wasPending = pendingOperations.remove(operation)
        // The subscription makes history saving run even though the returned list is unused.
        // Success and error move the queue the same way.
        history
            .ioToMainSingle()
            .subscribe(
                Consumer { _ ->


                    if (wasPending) notifyQueueChanged() else processNext()
                },
                Consumer { e ->

                    Timber.e(e); if (wasPending) notifyQueueChanged() else processNext()
                }
            )

    }

    /**
     * setChanged must come first, otherwise java.util.Observable's notifyObservers sends nothing.
     */
    fun notifyQueueChanged() {
        val size = pendingOperations.size + (if (currentOperation != null) 1 else 0)
        setChanged()
        notifyObservers()
        callbacks?.onQueueSizeChanged(size)
    }
    companion object {
        /**
         * When the list is empty, the queue drains: the current operation, the stored info and the
         * active ids are cleared, then everyone is notified and the metadata service resumes.
         * Otherwise the metadata service is stopped and the head is published.
         */
        private fun processNext(queue: FileOperationQueue){
            Timber.d("Push Next operation called")
            if (queue.pendingOperations.isEmpty()) {
                Timber.d("On complete called")
                assert(queue.pendingOperations.isEmpty())
                queue.currentOperation = null
                queue.prefsUtils.setCurrentOperationInfo(null)
                queue.activeOperationIds.clear()


                queue. setChanged()
                queue. notifyObservers()
                queue. notifyQueueChanged()
                queue.eventBus.post(MetadataService.ResumeMetaServiceEvent())
            }
            else {
                queue.eventBus.post(MetadataService.StopMetaServiceEvent())
                // removeAt(0) takes the operation out of pending before it is published. With no
                // scheduler on the processor, the subscriber runs inside this call and sets
                // currentOperation.
                queue.operationPublisher.onNext(queue.pendingOperations.removeAt(0))
            }

        }
        /**
         * Builds the stored and history entry. For example, a failed operation of ordinal 3 with
         * two sources gives the description "$4 $11 | 2 $15".
         */
        private fun buildOperationInfo(
            queue: FileOperationQueue,
            operation: FileOperation,
            cancelled: Boolean,
            isFailedOp:Boolean=false
        ): FileErrorInfo {
            // Failure wins when both flags are set.
            val status =
                if(    isFailedOp)" \$11"
                else if(cancelled) " \$10"
                else  " \$9"

            // Operation type code, keyed by OperationType ordinal
            val typeInt = when (operation.operationType.ordinal) {
                3 -> 4
                4 -> 2
                5 -> 1
                6 -> 3
                8 -> 8
                11 -> 18
                13 -> 25
                else -> 100
            }



            val description =
                StringBuilder("\$").append(typeInt)
                .append(status)
                // Null sources or a RESTORE operation leave only the type and status in the
                // description.
                if(operation.sources!=null&&operation.operationType!=OperationType.RESTORE)
                    if(operation.sources!!.size>1)
                        description.append(" | ").append(operation.sources?.size)
                            .append(" \$").append(15)
                    else
                        description.append(" | ").append(operation.sources?.size)
                            .append(" \$").append(14)
            // The lookup is by id, so errors given to fail take priority over converted ones.
            val errors = queue.operationErrors[operation.operationId]
                ?: IOErrorConverter.toIOErrors(operation)
            val module = OperationLabels.getModule(operation.operationType)
             // The timestamp is taken when the info is built, not when the operation started.
             return FileErrorInfo(
                operation.operationId,

                description.toString(),
                 Date().time,
                 module,
                 errors

            )
        }

        /**
         * kind selects the behaviour. Kind 0 reads second as the operation, kind 1 reads first as
         * the operation and second as the next Function1, and any other kind throws.
         */
        class OperationValidationStep(private val kind:Int, private val first: Any, private val second: Any):
            Function<Boolean, Single<Boolean>> {
            override fun apply(isValidOperation: Boolean): Single<Boolean>{
                when(kind){ 0-> return Single.create(SupportedOperationCheck((second as FileOperation).operationType))
                1->{
                    @Suppress("UNCHECKED_CAST")
                    return if((first as FileOperation).operationType==OperationType.DELETE)
                        Single.just(isValidOperation)
                    else (second as Function1<Boolean, Single<Boolean>>).invoke(isValidOperation)

                } }
                throw NullPointerException()
        }
        }

    }

    private fun processNext() {
      processNext(this)
    }





    /**
     * Completion handler for the publisher subscription. Completion needs no action.
     */
    class NoOpAction : Action {
        companion object {
            val instance = NoOpAction()
        }

        override fun run() {

        }

    }
    /**
     * Kind 0 reads the queue's running operation when map runs. Kind 1 reads the fixed operation
     * it was given. Either gives an empty list for null sources, and any other kind throws.
     */
    class SelectedFilesMapper(private val kind:Int, private val source: Any):Function<Boolean, List<StorageSDKFileSource>> {
        override fun apply(saved: Boolean): List<StorageSDKFileSource> {
            when(kind){ 0->{ return (source as FileOperationQueue).currentOperation?.sources ?: emptyList()}
                1->{
                    return (source as FileOperation) .sources   ?: emptyList()
                }else->throw NullPointerException()}

        }

    }
    /**
     * Called by finishOperation before the pending removal, so findOperation can still find a
     * pending operation here.
     */
    fun saveHistoryAndGetFiles(
      operationId:  String,
        cancelled: Boolean,
        isFailedOp: Boolean
    ): Single<List<StorageSDKFileSource>> {

        val descriptionBuilder = (object: Function1<FileOperation,FileErrorInfo>{
            override fun invoke(fileOperationModel: FileOperation): FileErrorInfo {
                return  buildOperationInfo(this@FileOperationQueue, fileOperationModel, cancelled,isFailedOp)

            }


        })
        // A cancelled or failed operation is looked up by id, which may be the running one or a
        // pending one.
        if (cancelled||isFailedOp) {
            val operation = findOperation(operationId) ?: return Single.just(emptyList())
            return historyManager.saveHistory(descriptionBuilder.invoke(operation))
                .map ( SelectedFilesMapper(1,operation) )
        }
        // A plain finish records whichever operation is running, whatever id was passed.
        val current= currentOperation ?: return  Single.just(emptyList())
        return historyManager.saveHistory(descriptionBuilder.invoke(current))
            .map(SelectedFilesMapper(0,this@FileOperationQueue))
    }
}
