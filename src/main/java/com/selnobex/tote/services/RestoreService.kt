/*
 * Runs a restore of backed-up files as a foreground IntentService job. onHandleIntent reads the
 * source and category ids from the intent, prepares a destination folder, sums the source file
 * sizes and checks free space. It then hands the categories to RestoreSubscriber, which receives
 * this service and can call restoreCategory, moveFile and resolveRestoreTarget. Every stop path,
 * whether the notification's cancel action, cancel() or an error, goes through
 * stopRestoreOperation.
 */
package com.selnobex.tote.services

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ext.*
import app.data.history.FileErrorInfo
import app.errors.ExternalDriveManager
import app.injection.AppComponentHolder
import app.backup.restore.BackupException
import app.backup.restore.ChildFolderMapper
import app.backup.restore.ConditionalRestoreFunction
import app.backup.restore.CopyFolderMapper
import app.backup.restore.CopyPasteOnSubscribe
import app.backup.restore.DeleteFileFunction
import app.backup.restore.FileMetadataChain
import app.backup.restore.PendingDrainer
import app.backup.restore.NotFoundErrorFilter
import app.backup.restore.NotificationProvider
import app.backup.restore.RegularFilesFilter
import app.backup.restore.RestoreFileEmitter
import app.backup.restore.RestoreProgressUpdater
import app.backup.restore.RestoreSubscriber
import app.backup.restore.TotalSizeMapper
import app.backup.restore.TrueForFileMapper
import app.cache.PrefsUtils
import app.fileops.errors.SpaceWarningException
import app.battery.HistoryIconMap
import app.files.dialog.FileOperationsController
import app.storage.files.DeleteQueue
import app.storage.files.IgnoreErrorConsumer
import app.storage.files.NoOpBooleanConsumer
import app.operation.OperationStatus
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ToteRestoreSummaryEvent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

class RestoreService : IntentService(RestoreService::class.java.name), RestoreServiceControl {

    val notificationManager by lazy<NotificationManager> {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
    }
    @Inject
    lateinit var restoreOperationCallback: FileOperationManager
    @Inject
    lateinit var partialFileHandler: DeleteQueue
    @Inject
    @JvmField
    var sourceCache: ExternalDriveManager? = null
    @Inject
    lateinit var fileOperationDestroyer: FileOperationsController
    @Inject
    lateinit var prefUtils: PrefsUtils
    @Inject
    lateinit var notificationProvider: NotificationProvider
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    /**
     * Built in onHandleIntent, then updated by restoreCategory; it stays null when the category
     * list is empty.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Read from the intent before any Rx work starts; status reports and history saves are keyed
     * on it.
     */
    var operationId: String = ""
    var partialFile: StorageSDKFileSource? = null
    /**
     * Lazy so that one receiver instance is registered in onCreate and unregistered in onDestroy
     * with both broadcast managers.
     */
    private val serviceStopRequestReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                stopRestoreOperation(BackupException())
            }
        }
    }
    /**
     * Set by stopRestoreOperation; the wait loop in onHandleIntent checks it every 100 ms so the
     * worker thread can return.
     */
    var isStopped: Boolean = false

    /**
     * RestoreServiceControl entry point, registered with restoreOperationCallback in onCreate; a
     * BackupException marks the stop as a cancellation rather than a failure.
     */
    override fun cancel() = stopRestoreOperation(BackupException())

    override fun onCreate() {
        super.onCreate()
        AppComponentHolder.component?.injectRestoreService(this)
        restoreOperationCallback.setRestoreControl(this)
        // Registered locally for in-app stop requests.
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStopRequestReceiver, IntentFilter().apply {
            addAction("ACTION_STOP_RESTORE_SERVICE")
        })
        // Also registered globally because the notification's cancel action uses
        // PendingIntent.getBroadcast, which LocalBroadcastManager does not deliver.
        registerReceiver(serviceStopRequestReceiver, IntentFilter().apply {
            addAction("ACTION_STOP_RESTORE_SERVICE")
        })
    }

    override fun onHandleIntent(intent: Intent?) {
        // A missing source or missing categories throw here, before any notification or foreground
        // state exists.
        val source = intent?.getParcelableExtra<StorageSDKFileSource>("KEY_RESTORE_SOURCE")
                ?: throw IllegalStateException("Source can't be null")
        val categories = intent.getIntArrayExtra("KEY_RESTORE_CATEGORIES")
                ?: throw IllegalStateException("Categories can't be null")
        val restoreFolder = StorageSDKFileSource.javaIOSource(Environment.getExternalStorageDirectory().path)
                .children("MOBILETOOLKIT_RESTORE")
        // The destination folder is created synchronously; a failure is logged and rethrown, which
        // ends this intent.
        val destination = try {
            createFolderIfNotExist(restoreFolder)
                    .flatMap(CopyFolderMapper(restoreFolder, source))
                    .blockingGet()
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
        // With no categories nothing is restored, and this early return keeps startRestore's
        // require from failing.
        if (categories.isEmpty()) {
            restoreOperationCallback.notifyCancelled(operationId)
            return
        }
        notificationBuilder = notificationProvider.createNotification(getString(R.string.app_name), getString(R.string.label_preparing_for_restore), "1002", notificationManager = notificationManager)

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the same request code.
        notificationBuilder?.addAction(R.drawable.ic_cancel_notification, getString(android.R.string.cancel), PendingIntent.getBroadcast(this, 1002, Intent().apply {
            action = "ACTION_STOP_RESTORE_SERVICE"
        }, PendingIntent.FLAG_CANCEL_CURRENT))

        notificationBuilder?.let { startForeground(1002, it.build()) }

        operationId = intent.getStringExtra("intent_operation_id")!!
        var isFinished = false
        // Held outside the lambdas so the error branch can report the sizes seen when the check
        // failed.
        val totalSize = AtomicLong(0)
        val freeSpace = AtomicLong(0)
        val disposable = getFileTree(source).map(TotalSizeMapper).flatMap { fileSize ->
            analyticsManager.postToteRestoreSummaryEvent(ToteRestoreSummaryEvent(prefUtils.getBackupUuid()))
            totalSize.set(fileSize)
            freeSpace.set(FileUtils.getInternalFreeSpace())
            // Restore goes ahead only if free space minus 5120 exceeds the total. For example,
            // free 10000 and total 4000 give 4880 > 4000, while a total of 5000 fails and becomes
            // a No Space error.
            if (freeSpace.get() - 5120 > fileSize) {
                startRestore(destination, source, categories.toMutableList())
            } else {
                Single.error<Boolean>(IllegalArgumentException("No Space"))
            }
        }.subscribe(Consumer {
            restoreOperationCallback.notifyCancelled(operationId)
            isFinished = true
        }, Consumer {
            // An IllegalArgumentException is treated as the failed space check and turned into a
            // SpaceWarningException that carries the free and total sizes.
            if (it is IllegalArgumentException) {
                handleError(SpaceWarningException(2, freeSpace.get(), totalSize.get(), OperationType.RESTORE))
            } else {
                handleError(it)
            }
        })
        disposables.addDisposable(disposable)
        // IntentService ends the job when onHandleIntent returns, so the worker thread waits here
        // until the chain finishes, the service stops or the disposables are disposed.
        while ((disposables?.isDisposed != true) && isFinished.not() && isStopped.not()) {
            Thread.sleep(100L)
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the task stops every file operation and then ends the whole process.
        fileOperationDestroyer.stopAllOperations()
        System.exit(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
        disposables = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStopRequestReceiver)
        unregisterReceiver(serviceStopRequestReceiver)
        notificationProvider.cancelNotification(1002, notificationManager)
    }

    /**
     * Passes the category ids to PendingDrainer along with categoryProcessor, and
     * RestoreSubscriber drives the per-category work; require throws on an empty list.
     */
    private fun startRestore(destination: StorageSDKFileSource, source: StorageSDKFileSource, categories: MutableList<Int>): Single<Boolean> {
        require(categories.isNotEmpty())
        val categoryProcessor = PublishProcessor.create<Int>()
        val moveToNextCategory = PendingDrainer(categories, categoryProcessor)
        return Single.create(RestoreSubscriber(this, categoryProcessor, source, destination, moveToNextCategory))
    }

    /**
     * An empty list succeeds at once. Otherwise the folder is created synchronously and
     * RestoreFileEmitter copies the files. Exceptions thrown during setup come back as
     * Single.error instead of escaping.
     */
    fun restoreCategory(files: List<StorageSDKFileSource>, folder: StorageSDKFileSource, contentType: ContentTypes): Single<Boolean> = try {
        notificationProvider.updateMessage(getString(R.string.label_restoring), 1002, notificationBuilder, notificationManager)
        val progressUpdater = RestoreProgressUpdater(this)
        if (files.isEmpty()) {
            Single.just(true)
        } else {
            val destinationFolder = createFolderIfNotExist(folder).blockingGet()
            Single.create(RestoreFileEmitter(this, files.toMutableList(), contentType, progressUpdater, destinationFolder))
        }
    } catch (e: Exception) {
        Single.error(e)
    }

    /**
     * Copies source to destination, then passes the emitted file to resolveRestoreTarget to settle
     * its final name.
     */
    fun moveFile(source: StorageSDKFileSource, destination: StorageSDKFileSource): Single<Boolean> =
            Single.create(CopyPasteOnSubscribe(this, destination, source)).flatMap { resolveRestoreTarget(it) }

    private fun handleError(error: Throwable) = stopRestoreOperation(error)

    fun stopRestoreOperation(error: Throwable) {
        notificationProvider.cancelNotification(1002, notificationManager)
        // A partly written file is handed to partialFileHandler before the status is reported.
        partialFile?.let { partialFileHandler.enqueue(it) }
        val message = OperationStatus.ContentBytesStatus.ContentBytesFailed(operationId, error)
        restoreOperationCallback.onProgressChange(message)
        // Only a space warning is saved to history, with the free space formatted as a size and a
        // unit.
        if (error is SpaceWarningException) {
            val size = formatBytesWithUnit(error.freeSpace)
            val name = "\$7 | ${size.first} ${size.second} \$16"
            restoreOperationCallback.historyManager.saveHistory(FileErrorInfo(UUID.randomUUID().toString(), name, Date().time, HistoryIconMap.iconError)).ioToMainSingle().subscribe(NoOpBooleanConsumer, IgnoreErrorConsumer)
        }
        // A BackupException, which cancel() and the stop broadcast both use, is reported as a
        // cancellation; any other error is reported as a failure.
        if (error is BackupException) {
            restoreOperationCallback.fileOperationProvider?.cancel(operationId)
        } else {
            restoreOperationCallback.fileOperationProvider?.fail(operationId)
        }
        disposables?.disposeAndClear()
        isStopped = true
        Timber.d("RestoreService.stopRestoreOperation")
        notificationProvider.cancelNotification(1002, notificationManager)
        stopSelf()
    }

    /**
     * Builds a target name from the base name before its last underscore plus the extension,
     * checks whether it exists in the same parent, then runs the conditional delete and metadata
     * steps on that name.
     */
    fun resolveRestoreTarget(item: StorageSDKFileSource): Single<Boolean> {
        val (nameWithoutExt, ext) = item.separateSourceNameAndExtension()
        val endIndex = nameWithoutExt.lastIndexOf("_") - 1
        if (endIndex == -1) return Single.just(false)
        val fileName = "${nameWithoutExt.substring(0, endIndex)}$ext"
        val parent = item.parent()
        val destination = parent.children(fileName)
        return getFileInfo(destination).map<Boolean>(TrueForFileMapper).onErrorReturn(NotFoundErrorFilter)
                .flatMap<Boolean>(ConditionalRestoreFunction(DeleteFileFunction, parent, fileName))
                .flatMap<Boolean>(FileMetadataChain(item, fileName))
    }

    /**
     * Lists the folder, keeps only regular files and maps them as children of source.
     */
    fun listFolderFiles(source: StorageSDKFileSource): Single<List<StorageSDKFileSource>> = getFileList(source).map(RegularFilesFilter).map(ChildFolderMapper(source))

    /**
     * 0 maps to photos, 1 to videos, 2 to music and 3 to documents. Every other value maps to NONE.
     */
    fun Int.toContentType(): ContentTypes {
        return when (this) {
            0 -> ContentTypes.PHOTOS
            1 -> ContentTypes.VIDEOS
            2 -> ContentTypes.MUSIC
            3 -> ContentTypes.DOCUMENT
            else -> {
                ContentTypes.NONE
            }
        }
    }

    interface RestoreOperationCallbacks

    companion object
}
