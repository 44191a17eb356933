/*
 * Runs one file operation per intent on the IntentService worker thread, reading the operation
 * from fileOperationManagerHelper.state rather than from the intent. FileOperationAbstractFactory
 * builds an Rx stream whose statuses are routed three ways: progress goes to callback, success
 * goes to handleSuccess and failure goes to handleError. The worker thread then polls
 * operationStatusRef until the stream terminates or cancelOperation clears or disposes it.
 * Cancellation can come from a local "stop" broadcast, or from a progress emission while
 * fileOperationManager reports no active operation. On success, database updates for drive or
 * network paths are queued, touched phone files are rescanned, and callback is told last.
 */
package com.selnobex.tote.services

import android.app.IntentService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.data.media.PlaybackChangedEvent
import app.injection.AppComponentHolder
import app.fileoperation.FileOperationAbstractFactory
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileoperation.status.FileOperationSuccess
import app.sync.folders.MediaIndex
import app.data.media.PhoneMediaProvider
import app.cache.PrefsUtils
import app.files.dialog.FileOperationsController
import app.cache.storage.DbUpdateOperationQueue
import app.cache.storage.DbUpdateOperation.DbUpdateAfterFileOperation
import app.fileops.errors.DeviceException
import app.fileops.errors.OperationCancelledException
import app.fileops.errors.RetryableException
import app.storage.files.DeleteQueue
import app.storage.files.FileOperation
import app.storage.files.ObservableFileState
import app.ext.addDisposable
import app.ext.disposeAndClear

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber
/**
 * Runs the pending file operation and reports its progress and result to a [Callback].
 */
class FileOperationsService : IntentService(FileOperationsService::class.java.name) {
    companion object Holder

    @Inject lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var fileOperationManager: FileOperationManager

    @Inject
    lateinit var toteFilesRepository: MediaIndex

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    @Inject
    lateinit var fileOperationManagerHelper: ObservableFileState

    @Inject
    lateinit var partialFileHandler: DeleteQueue

    @Inject
    lateinit var fileOperationsController: FileOperationsController

    /**
     * Last status the stream emitted, stored by doAfterNext and reset to null at the start of each
     * intent; cancelOperation reads it to find the partially written file.
     */
    private var fileOperationStatus: FileOperationStatus? = null

    /**
     * Validated typeId of the running operation (0 to 13 inclusive), passed as-is into
     * DbUpdateAfterFileOperation.
     */
    private var operationType = 0

    /**
     * Holds the CompositeDisposable of the running operation; null means nothing is running. The
     * polling loop in onHandleIntent ends as soon as this is null or disposed, so clearing it is
     * how every cancel path releases the worker thread.
     */
    private val operationStatusRef: AtomicReference<CompositeDisposable> = AtomicReference()

    /**
     * Stays empty until the first intent is handled, so an early cancel reports an error under an
     * empty id.
     */
    private var operationId: String = ""
    private var callback: Callback? = null

    init {
        // Runs at construction, before onCreate; if the component is null nothing is injected and
        // reading the lateinit fileOperationManager on the next line throws.
        AppComponentHolder.component?.injectFileOperationsService(this)
        callback = fileOperationManager
    }

    private var shouldContinueWithCurrentOperation: Boolean by Delegates.notNull()

    override fun onCreate() {
        super.onCreate()
        // Registration on the default bus is undone in onDestroy, together with the local
        // receiver.
        EventBus.getDefault().register(this)
        // Local broadcasts arrive on the main thread, so a "stop" can cancel while the worker
        // thread is blocked in the polling loop.
        LocalBroadcastManager.getInstance(this).registerReceiver(mServiceStopRequestReceiver, IntentFilter().apply { addAction("stop") })
    }

    /**
     * Lazy so the same receiver instance is both registered in onCreate and unregistered in
     * onDestroy.
     */
    private val mServiceStopRequestReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "stop") {
                    cancelOperation()
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposing here stops a still-running stream before the service is torn down.
        operationStatusRef.get()?.let {
            it.disposeAndClear()
        }
        operationStatusRef.set(null)
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mServiceStopRequestReceiver)
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDeviceDisconnection(event: BaseApplication.DeviceEvent2) {
    }

    /**
     * Does nothing unless an operation is registered, so a second call after the reference is
     * cleared is a no-op. Disposal comes first so no later emission can replace
     * fileOperationStatus while it is read.
     */
    fun cancelOperation() {
        if (operationStatusRef.get() != null) {
            operationStatusRef.get()?.disposeAndClear()
            operationStatusRef.set(null)
            val result = fileOperationStatus
            if (result == null) {
                callback?.onOperationError(operationId, OperationCancelledException(), true)
                return
            }
            // The status pair names the partial output: a drive item is queued on
            // partialFileHandler, otherwise a document file is deleted directly.
            val resultMap = result.getStatusMap()
            val item = resultMap.first
            val docFile = resultMap.second
            if (item != null) {
                partialFileHandler.enqueue(item)
            } else if (docFile != null) {
                docFile.delete()
            }
            // A stored failure keeps its own error; everything else reports
            // OperationCancelledException, and both report isIndeterminate as true.
            if (result is FileOperationFailure) {
                callback?.onOperationError(operationId, result.error ?: OperationCancelledException(), true)
            } else {
                callback?.onOperationError(operationId, OperationCancelledException(), true)
            }
        }
    }

    /**
     * Labels a source for analytics; isJavaIO is tested first, and anything neither Java IO nor
     * the storage SDK is labeled "SD card".
     */
    fun getStorageType(source: StorageSDKFileSource): String {
        return when {
            source.isJavaIO() -> { "Phone"}
            source.isStorageSDK() -> { "TOTE"}
            else ->{ "SD card"}
        }
    }

    /**
     * Executes task in background, called by [IntentService]
     */
    override fun onHandleIntent(intent: Intent?) {

        // A null intent returns without touching state, so the loop and callbacks never run for
        // it.
        intent ?: return

        val fileOperationStatusModel = fileOperationManagerHelper.state
                ?: throw IllegalArgumentException("No File Operation")


        val operationType = fileOperationStatusModel.operationType.typeId
        // Bounds are inclusive; for example a typeId of 14 or -1 throws and ends this intent
        // before any callback.
        if ((operationType >= 0) && (operationType <= 13)) {
            this.operationType = operationType
        } else {
            throw IllegalArgumentException("Operation type not provided")
        }

        operationId = fileOperationStatusModel.operationId

        // Analytics event tracking
        val eventList = fileOperationStatusModel.sources?.map { source ->

            val operation = when(this.operationType) {
                OperationType.RENAME.typeId          -> "RENAME"
                OperationType.OPEN_WITH.typeId       -> "OPEN_WITH"
                OperationType.SORT.typeId            -> "SORT"
                OperationType.DUPLICATE.typeId       -> "DUPLICATE"
                OperationType.COPY.typeId            -> "COPY"
                OperationType.MOVE.typeId            -> "MOVE"
                OperationType.DELETE.typeId          -> "DELETE"
                OperationType.SHARE.typeId           -> "SHARE"
                OperationType.BACKUP.typeId          -> "BACKUP"
                OperationType.NONE.typeId            -> "NONE"
                OperationType.INFO.typeId            -> "INFO"
                OperationType.SAVE_TO.typeId         -> "SAVETO"
                // In-range type ids not listed here are tracked as "Error".
                OperationType.STORAGE_EXTENSION_DOWNLOAD.typeId -> "STORAGE_EXTENSION_DOWNLOAD"
                else -> { "Error" }
            }

            val sourceType = getStorageType(source)

            val destinationType = fileOperationStatusModel.destination?.let { getStorageType(it) }

            FileOperationEvent(operation, sourceType, destinationType)
        } ?: listOf()


        analyticsManager.postFileOperationEvents(eventList)


        Timber.i("File operation started === ${operationId}")


        // Set by doAfterTerminate on completion or error; the polling loop reads it to stop
        // waiting.
        var stopFlag = false
        fileOperationStatus = null
        // A composite left from an earlier intent that was not cancelled is reused rather than
        // replaced.
        if (operationStatusRef.get() == null) {
            operationStatusRef.set(CompositeDisposable())
        }

        val compositeDisposable = operationStatusRef.get()

        val disposableOperation = FileOperationAbstractFactory().buildObservable(fileOperationStatusModel, this)
                .doAfterNext { fileOperationStatus = it }
                .doAfterTerminate { stopFlag = true }
                .doOnSubscribe {
                    // The start callback counts sources, even for downloads whose progress counts
                    // uris.
                    callback?.onOperationStarted(fileOperationStatusModel.operationType,
                            fileOperationStatusModel.sources?.size ?: 0, fileOperationStatusModel)
                }

                .subscribe(
                        {
                            if (it is FileOperationProgress) {
                                // Every progress emission rechecks the manager; if it no longer
                                // reports the operation active, the stream is disposed from inside
                                // its own onNext.
                                if (!fileOperationManager.isCurrentOperationActive()) {
                                    cancelOperation()
                                } else {
                                    // Downloads count uris, all other operations count sources;
                                    // either falls back to 0 when null.
                                    val numOfFiles= if (fileOperationStatusModel.operationType ==
                                            OperationType.STORAGE_EXTENSION_DOWNLOAD) fileOperationStatusModel.uris?.size ?: 0
                                    else fileOperationStatusModel.sources?.size ?: 0

                                    callback?.onOperationProgress(fileOperationStatusModel.operationType, operationId, it.progress, it.totalSize, numOfFiles)
                                }
                            } else if (it is FileOperationSuccess) {
                                handleSuccess(it, fileOperationStatusModel)
                            } else if (it is FileOperationFailure) {
                                handleError(it, fileOperationStatusModel)
                            }
                        },
                        {
                            // Errors thrown by the stream are wrapped as a failure covering all
                            // sources, so handleError sees the same shape as an emitted failure.
                            handleError(FileOperationFailure(fileOperationStatusModel.sources ?: listOf(), error = it), fileOperationStatusModel)
                            Timber.e(it)
                        },
                        {
                            Timber.d("${fileOperationStatusModel.operationType.name} Done")
                        }
                )

        compositeDisposable.addDisposable(disposableOperation)

        // Wait until the operation is cancelled or terminates
        while (operationStatusRef.get() != null) {
            if (operationStatusRef.get()!!.isDisposed || stopFlag) {
                break
            } else {
                Thread.sleep(100)
            }
        }
        Timber.i("onHandle intent completed === ")

    }

    override fun onTaskRemoved(intent: Intent?) {
        super.onTaskRemoved(intent)
        // Removing the task stops all operations through the controller and then ends the whole
        // process.
        fileOperationsController.stopAllOperations()
        System.exit(0)
    }

    private fun handleSuccess(it: FileOperationSuccess, fileOperationStatusModel: FileOperation) {

        val operation = fileOperationStatusModel.operationType
        val selectedFiles = fileOperationStatusModel.sources
        // Decides whether the index must change: DELETE when the first source is a network path,
        // COPY, DUPLICATE or download when the destination is the drive, MOVE when either holds.
        // For example, a MOVE from phone storage to the drive qualifies through its destination.
        val needsDbUpdate = if (operation == OperationType.DELETE && selectedFiles != null && selectedFiles.isNotEmpty()) {
            FileUtils.isNetworkPath(selectedFiles.first().path)
        } else if (operation == OperationType.COPY || operation == OperationType.DUPLICATE
                || operation == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
            fileOperationStatusModel.destination?.isStorageSDK() ?: false
        } else if (operation == OperationType.MOVE) {
            (fileOperationStatusModel.destination?.isStorageSDK() ?: false) or
                    (fileOperationStatusModel.sources?.let { files ->
                        files.isNotEmpty() and FileUtils.isNetworkPath(files.first().path)
                    } ?: false)
        } else {
            false
        }

        if (needsDbUpdate) {
            if (fileOperationStatusModel.operationType == OperationType.DELETE) {
                val deletedFiles = fileOperationStatusModel.sources
                if (deletedFiles != null) {
                    // The whole source list is passed with no destination and no success list.
                    dbUpdateOperationQueue.enqueue(DbUpdateAfterFileOperation(operationType, deletedFiles, null, operationId))
                } else {
                    eventBus.post(MetadataService.ResumeMetaServiceEvent())
                }
            } else {
                // The success list is copied into a new ArrayList before it is queued.
                dbUpdateOperationQueue.enqueue(DbUpdateAfterFileOperation(operationType, fileOperationStatusModel.sources, fileOperationStatusModel.destination, operationId, ArrayList(it.successList)))
            }
        }

        // The media scan blocks the worker thread and finishes before the success callback fires.
        scanPhoneFiles(fileOperationStatusModel)

        eventBus.post(PlaybackChangedEvent())
        callback?.onOperationSuccess(fileOperationStatusModel.operationType, fileOperationStatusModel.operationId, fileOperationStatusModel.sources
                ?: listOf(), fileOperationStatusModel.destination, it.successList)

    }


    private fun handleError( it: FileOperationFailure, fileOperationStatusModel: FileOperation ) {

        // Only an error that is itself a FileOperationFailure triggers this; each selected item's
        // same-named entry beside the partial file is queued, then the queue is told to process.
        val result = it.error as? FileOperationFailure
        if (result != null) {
            result.selectedList
                    .mapNotNull { item -> result.partialFile?.parent()?.children(item.getName()) }
                    .forEach { resultFile ->
                        partialFileHandler.enqueue(resultFile)
                    }
            partialFileHandler.processNext()

        }

        val deviceException = it.error
        // A cancellation is reported as determinate, and the current SAF file is left in place.
        if (deviceException is OperationCancelledException) {

            callback?.onOperationError(operationId, deviceException, false)
        } else {
            try {
                // The half-written SAF file is removed for every other error; a failing delete is
                // only logged.
                it.currentFileSaf?.delete()
            } catch (e: Exception) {
                Timber.e(e)
            }
            val exception = it.error
            // A retryable error is reported only when retry itself throws, and then as
            // indeterminate.
            if (exception is RetryableException) {
                try {
                    exception.retry()
                } catch (e: Exception) {
                    Timber.e(e)
                    callback?.onOperationError(operationId, exception, true)
                }
            } else if (exception is DeviceException) {
                handleNoSpace(it)
            } else {
                // A nested failure carrying a device error is handed to handleNoSpace with the
                // inner failure, and the return prevents a second report below.
                if (exception is FileOperationFailure && exception.error is DeviceException) {
                    handleNoSpace(exception)
                    return
                }
                // A failure without an error is reported as UnknownError.
                callback?.onOperationError(operationId, it.error ?: UnknownError(), false)
            }
        }

    }

    /**
     * Marks the current file as partial on read, write or no-space device errors and reports the error
     */
    fun handleNoSpace(error: FileOperationFailure) {

        // Returns without reporting when the error is not a DeviceException.
        val exception: DeviceException = (error.error as? DeviceException) ?: return

        // Only no-space, write and read errors queue the partial file; other device errors are
        // still reported below.
        if (exception.error.isNoFreeSpace() || exception.error.isWriteError() || exception.error.isReadError()) {
            val cursor = error.partialFile
            if (cursor != null) {
                partialFileHandler.enqueue(cursor)
            }

        }


        callback?.onOperationError(operationId, exception, false)



    }


    /**
     * Has the media store scan the phone and SD card files the operation touched: the sources it
     * read, moved or deleted and, for a destination off the drive, the entries made there.
     */
    private fun scanPhoneFiles(model: FileOperation) {
        // Drive sources are skipped. For example, a phone source /sdcard/a.mp3 copied into a phone
        // folder /sdcard/Music yields both /sdcard/a.mp3 and /sdcard/Music/a.mp3.
        val paths = (model.sources ?: listOf()).filter { !it.isStorageSDK() }.map { it.path }.toMutableList()
        model.destination?.takeIf { !it.isStorageSDK() }?.let { destination ->
            model.sources?.forEach { paths.add(destination.children(it.name).path) }
        }
        if (paths.isNotEmpty()) {
            // Nothing is scanned when every path is on the drive.
            PhoneMediaProvider(this).scanFiles(paths.toTypedArray()).blockingAwait()
        }
    }

    /**
     * Receives every report about the running operation; the service assigns fileOperationManager
     * as its receiver during construction.
     */
    interface Callback {


        fun onOperationStarted(operationType: OperationType, numOfFiles: Int, fileOperationStatusModel: FileOperation)

        fun onOperationProgress(operationType: OperationType, operationId: String, startOffset: Long, size: Long, numOfFiles: Int)

        fun onOperationSuccess(operationType: OperationType, operationId: String, sources: List<StorageSDKFileSource>, destination: StorageSDKFileSource?, selected: List<StorageSDKFileSource>)

        /**
         * isIndeterminate is true from cancelOperation and from a failed retry, and false on every
         * other error path.
         */
        fun onOperationError(operationId: String, e: Throwable, isIndeterminate: Boolean)



    }


}
