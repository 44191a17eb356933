/*
 * Runs in a background service that keeps per-volume file databases in step after a file operation
 * (move, copy, delete, duplicate, backup, rename or new folder). onHandleIntent pauses the
 * metadata service over the event bus and checks that every volume is prepared. It then picks a
 * builder by the intent's operation type and blocks until that builder's Single<Boolean> ends.
 * Most builders wrap their chain in processUpdateSingle, which marks the volume status, shows
 * notification 1001, copies the database file and advances DbUpdateOperationQueue. The service
 * shares notificationBuilder and the disposables container with the companion helpers and the
 * traversal listener. Injection in onCreate must come before any of them runs.
 */
package com.selnobex.tote.totecontentprovider

import android.app.IntentService
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.ext.addDisposable
import app.ext.computationToMain
import app.ext.getFileInfo
import app.ext.getVolumeDirForPath
import app.ext.toStack
import app.cache.PrefsUtils
import app.audio.loader.VolumeRepository
import app.cache.storage.DbUpdateOperationQueue
import app.tote.files.DatabaseFiles
import app.injection.AppComponentHolder
import app.gallery.model.SdkFileInfo
import app.backup.restore.NotificationProvider
import app.sync.folders.DatabaseStatus
import app.sync.folders.ErrorToFalseFunction
import app.sync.folders.FileCopyHelper
import app.sync.folders.FileCreateEmitter
import app.sync.folders.FileInsertMapper
import app.sync.folders.MoveFilesTask
import app.sync.folders.ResultMapFunction
import app.sync.folders.TreeInsertFunction
import app.sync.folders.UpdateChainFunction
import app.sync.folders.UpdateStepFunction
import app.sync.folders.WalkerCompleteConsumer
import app.browse.FolderNavigator

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType

import androidx.core.app.NotificationCompat

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import unnamed.DbUpdateFunction

import java.util.HashMap
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

/**
 * Handles database updates after file operations on one worker thread; each intent's work finishes
 * before the notification is cancelled, and the service stops itself once no intent is left.
 */
class UpdateToteDbService : IntentService(UpdateToteDbService::class.java.name) {

    /**
     * Holds each traversal subscription made by startTraversal, and is also passed to the walker
     * in FileSelectionSubscriber; onDestroy disposes it, which cancels traversals still running
     * when the service stops.
     */
    val disposables = CompositeDisposable()

    /**
     * Filled by the app component in onCreate; reading any of these lateinit fields before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var prefsUtils: PrefsUtils
    @Inject lateinit var databaseStatus: DatabaseStatus
    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var storageCache: FolderNavigator
    @Inject lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue
    @Inject lateinit var volumeRepository: VolumeRepository

    @Inject lateinit var notificationProvider: NotificationProvider
    /**
     * Resolved from the system on first use, so the helpers only reach it after the service has a
     * context.
     */
    private val notificationManager: NotificationManager
            by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Shared by showInitialNotification, processUpdateSingle and updateNotificationForSource; it
     * stays null until one of the first two creates it, and each of those calls replaces the
     * previous builder.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Injection has to finish here, before any intent is handled, because every operation builder
     * reads the injected fields.
     */
    override fun onCreate() {
        super.onCreate()
        AppComponentHolder.component!!.injectUpdateToteDbService(this)

        val filter = IntentFilter()
        filter.addAction("STOP_DB_UPDATE_SERVICE")
        // Registered with the in-process LocalBroadcastManager, so only broadcasts sent inside the
        // app with action STOP_DB_UPDATE_SERVICE reach the receiver.
        LocalBroadcastManager.getInstance(this@UpdateToteDbService).registerReceiver(stopReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels traversal chains still in flight; after dispose, the container also
        // disposes anything added to it later.
        disposables.dispose()
        disposables.clear()
        Timber.d("DbUpdateOperationQueue ==== Update Tote dbService Destroyed")
        // Mirrors the registration in onCreate, so the receiver does not outlive the service.
        LocalBroadcastManager.getInstance(this@UpdateToteDbService).unregisterReceiver(stopReceiver)
    }

    /**
     * stopSelf() without a start id stops the service even while intents are still queued, which
     * leads to onDestroy and the disposal of running chains.
     */
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopSelf()
        }
    }

    companion object {
        @JvmField
        var currentIntent: Intent? = null

        /**
         * Called by SelectionTraversalListener once per traversed folder. It builds the file tree
         * for that folder's map and feeds the result through ResultMapFunction. The outcome goes
         * to WalkerCompleteConsumer(walker), so the walker can carry on. The subscription is
         * stored in service.disposables so that onDestroy can cancel it.
         */
        fun startTraversal(
                service: UpdateToteDbService,
                fileCopyHelper: FileCopyHelper,
                arrayMap: HashMap<String, SdkFileInfo>,
                currentFolder: StorageSDKFileSource,
                walker: StorageSDKFileWalker,
                replaceExisting: Boolean
        ) {
            val single = fileCopyHelper.buildFileTree(arrayMap, replaceExisting, currentFolder)
                    .flatMap(ResultMapFunction(fileCopyHelper))
            val disposable = single.computationToMain().subscribe(WalkerCompleteConsumer(walker))
            service.disposables.addDisposable(disposable)
        }

        /**
         * Does nothing until a builder exists. Otherwise it rewrites the message and reposts under
         * id 1001, so the shown notification is replaced rather than duplicated. For example, a
         * source path /v/music gives the text of task_fetching_tree followed by " for /v/music".
         */
        fun updateNotificationForSource(
                service: UpdateToteDbService,
                source: StorageSDKFileSource
        ) {
            if (service.notificationBuilder != null) {
                service.notificationProvider.updateMessage(
                        service.getString(R.string.task_fetching_tree) + " for " + source.path,
                        1001,
                        service.notificationBuilder,
                        service.notificationManager
                )
            }
            // Reposting is needed for the rewritten message to become visible.
            service.notificationBuilder?.let {
                service.notificationProvider.postNotification(
                        1001,
                        it,
                        service.notificationManager
                )
            }
        }

        /**
         * Replaces any earlier builder with one showing task_comparing_records and posts it under
         * id 1001, the same id that onHandleIntent cancels at the end.
         */
        fun showInitialNotification(service: UpdateToteDbService) {
            service.notificationBuilder = service.notificationProvider.createNotification(
                    service.getString(R.string.app_name),
                    service.getString(R.string.task_comparing_records),
                    "1001",
                    null,
                    service.notificationManager
            )
            // The builder was assigned on the line before, so !! only throws if createNotification
            // returned null.
            service.notificationProvider.postNotification(
                    1001,
                    service.notificationBuilder!!,
                    service.notificationManager)
        }

        /**
         * Picks a chain from the first selected file and the destination. If neither is on
         * StorageSDK, it returns false without database work. If only the source is, it validates
         * the selection in the source volume's database. If only the destination is, it runs
         * createUpdateSingle on the destination volume. When both are on StorageSDK, the chain
         * depends on whether the volumes share a name. The two both-StorageSDK chains are not
         * wrapped by processUpdateSingle in this method.
         */
        private fun createMoveOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            // A missing extra makes !! throw inside the flatMap in onHandleIntent, so the chain
            // errors and the catch there logs it.
            val destination = intent.getParcelableExtra<StorageSDKFileSource>("DESTINATION_DIR")!!
            val selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>("SELECTED_FILES")!!
            val destinationVolume = destination.getVolumeDirForPath()
            // first() throws NoSuchElementException on an empty selection, which ends in the same
            // catch in onHandleIntent.
            return if (!selectedFiles.first().isStorageSDK && !destination.isStorageSDK) {
                Single.just(false)
            } else if (selectedFiles.first().isStorageSDK && !destination.isStorageSDK) {
                val sourceVolume = selectedFiles.first().getVolumeDirForPath()
                val fileCopyHelper = FileCopyHelper(service.prefsUtils, service.databaseStatus)
                fileCopyHelper.openDatabase(sourceVolume, service)
                val processUpdateSingle = fileCopyHelper.validateSelection(selectedFiles)
                service.processUpdateSingle(processUpdateSingle, sourceVolume)
            } else if (!selectedFiles.first().isStorageSDK) {
                val fileCopyHelper = FileCopyHelper(service.prefsUtils, service.databaseStatus)
                fileCopyHelper.openDatabase(destinationVolume, service)
                val createUpdateSingle = service.createUpdateSingle(selectedFiles, destinationVolume, false, destination)
                service.processUpdateSingle(createUpdateSingle, destinationVolume)
            } else {
                val sourceFile = selectedFiles.firstOrNull() ?: return Single.just(false)

                val sourceVolume = sourceFile.getVolumeDirForPath()
                // source and destination are on the same volume
                if (sourceVolume.name == destinationVolume.name) {
                    // On a single volume, UpdateStepFunction is followed by TreeInsertFunction on
                    // the destination volume only.
                    Single.just(Unit)
                            .flatMap(UpdateStepFunction(service, selectedFiles, destinationVolume, destination))
                            .flatMap(TreeInsertFunction(service, destinationVolume, selectedFiles))
                } else {
                    // Across volumes, two DbUpdateFunction steps follow UpdateStepFunction. The
                    // one built with 0 gets the source volume and selected files. The one built
                    // with 1 gets the destination volume and directory.
                    Single.just(Unit)
                            .flatMap(UpdateStepFunction(service, selectedFiles, destinationVolume, destination))
                            .flatMap(DbUpdateFunction(0, service, sourceVolume, selectedFiles))
                            .flatMap(DbUpdateFunction(1, service, destinationVolume, destination))
                }
            }
        }

        /**
         * The backup is recorded against the destination's parent: FileCreateEmitter runs on the
         * parent with flag true, and the parent's volume is the one marked and copied.
         */
        private fun createBackupOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            val destination = intent.getParcelableExtra<StorageSDKFileSource>("DESTINATION_DIR")!!
            val parent = destination.parent()
            // Single.create defers FileCreateEmitter until processUpdateSingle's chain is
            // subscribed on the io scheduler.
            val backupSingle = Single.create(FileCreateEmitter(service, parent, true))
            return service.processUpdateSingle(backupSingle, parent.getVolumeDirForPath())
        }

        /**
         * Unlike move, the no-work cases here return true. onHandleIntent discards the Boolean, so
         * the value only matters to callers of this Single. Every StorageSDK case ends in
         * UpdateChainFunction, which gets a volume and the destination directory.
         */
        private fun createCopyOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            val selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>("SELECTED_FILES")!!
            val destination = intent.getParcelableExtra<StorageSDKFileSource>("DESTINATION_DIR")!!
            return if (!selectedFiles.first().isStorageSDK && !destination.isStorageSDK) {
                Single.just(true)
            } else if ((selectedFiles.first().isStorageSDK && destination.isStorageSDK)) {
                val sourceVolume = selectedFiles.first().getVolumeDirForPath()
                val destinationVolume = destination.getVolumeDirForPath()
                //copy within the same volume
                if (sourceVolume.name == destinationVolume.name) {
                    // For a copy within one volume, the source volume's handle is passed to
                    // UpdateChainFunction.
                    Single.just(Unit)
                            .flatMap(UpdateChainFunction(service, selectedFiles, sourceVolume, destination))
                } else {
                    // The volume names differ here, so the destination's volume is the one passed
                    // on.
                    val source = destinationVolume
                    Single.just(Unit)
                            .flatMap(UpdateChainFunction(service, selectedFiles, source, destination))
                }
            } else if (!selectedFiles.first().isStorageSDK && destination.isStorageSDK) {
                //copy from external(phone) to pearl
                val dest = destination.getVolumeDirForPath()
                Single.just(Unit)
                        .flatMap(UpdateChainFunction(service, selectedFiles, dest, destination))
            } else {
                // Reached when the source is on StorageSDK and the destination is not; nothing on
                // the device side is recorded.
                Single.just(true)
            }
        }

        private fun createFolderOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            // The first selected entry is taken as the newly created folder; an empty list is
            // logged and yields false.
            val selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>("SELECTED_FILES")!!
            val source = selectedFiles.firstOrNull() ?: run {
                Timber.w("Nothing to update on folder creation")
                return Single.just(false)
            }
            val destinationDir = intent.getParcelableExtra<StorageSDKFileSource>("DESTINATION_DIR")!!
            val destinationVolume = source.getVolumeDirForPath()
            val fileCopyHelper = FileCopyHelper(service.prefsUtils, service.databaseStatus)
            // The helper's database is opened before the Single is built, so FileInsertMapper
            // works against an open database once subscribed.
            fileCopyHelper.openDatabase(destinationVolume, service)
            // Reads the new folder's file info first, then FileInsertMapper inserts it under
            // destinationDir.
            val createNewDirSingle = getFileInfo(source).flatMap(
                    FileInsertMapper(fileCopyHelper, destinationDir)
            )
            return service.processUpdateSingle(createNewDirSingle, destinationDir.getVolumeDirForPath())
        }

        /**
         * Opens the volume database of the first selected file, then validates the selection
         * there, but only when that file is on StorageSDK.
         */
        private fun createDeleteOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            val selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>("SELECTED_FILES")!!
            val volumeDir = selectedFiles.first().getVolumeDirForPath()
            val fileCopyHelper = FileCopyHelper(service.prefsUtils, service.databaseStatus)
            fileCopyHelper.openDatabase(volumeDir, service)
            return if (selectedFiles.first().isStorageSDK) {
                // This inner return leaves the function directly with the processed Single instead
                // of yielding a value from the if expression.
                return service.processUpdateSingle(
                        fileCopyHelper.validateSelection(selectedFiles),
                        volumeDir
                )
            } else {
                Single.just(false)
            }
        }

        private fun createDuplicateOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            val destinationDir = intent.getParcelableExtra<StorageSDKFileSource>("DESTINATION_DIR")!!
            val selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>("SELECTED_FILES")!!
            // All three extras are unwrapped with !! before the checks below, so a missing one
            // fails even when the operation would otherwise return false.
            val duplicated = intent.getParcelableArrayListExtra<StorageSDKFileSource>("DUPLICATED_FILES")!!

            // isNotEmpty is checked before first(), so an empty selection gives false instead of
            // throwing.
            return if (destinationDir.isStorageSDK
                    && selectedFiles.isNotEmpty()
                    && selectedFiles.first().isStorageSDK) {
                val volumeDir = selectedFiles.first().getVolumeDirForPath()
                // The records are built from the duplicated files, not the originals. Those files
                // go into destinationDir on the first selected file's volume, with replaceExisting
                // false.
                service.processUpdateSingle(service.createUpdateSingle(duplicated,
                        volumeDir, false, destinationDir)
                        , volumeDir)
            } else {
                Single.just(false)
            }
        }

        private fun createRenameOperation(
                service: UpdateToteDbService,
                intent: Intent
        ): Single<Boolean> {
            val selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>("SELECTED_FILES")!!
            val destinationDir = intent.getParcelableExtra<StorageSDKFileSource>("DESTINATION_DIR")!!
            val volumeDir = selectedFiles.first().getVolumeDirForPath()
            // Only selections whose first path is a network path are recorded; any other rename
            // returns false.
            return if (FileUtils.isNetworkPath(selectedFiles.first().path)) {
                // fromCallable runs MoveFilesTask only when subscribed, which happens on the io
                // scheduler set by processUpdateSingle.
                val single = Single.fromCallable(MoveFilesTask(
                        service,
                        volumeDir,
                        selectedFiles,
                        destinationDir
                )
                )
                service.processUpdateSingle(
                        single,
                        volumeDir
                )
            } else {
                Single.just(false)
            }
        }
    }



    /**
     * Used by most operation builders, so each such intent goes through the same steps. The status
     * is set to 0 on subscription, then notification 1001 is posted and the wrapped work runs.
     * Next the database file is copied to its hidden destination, the status is set to 2 and the
     * queue is advanced. For example, if the wrapped Single errors, it becomes false, the copy
     * still runs, the status becomes 2, and the result is true.
     */
    fun processUpdateSingle(
            single: Single<Boolean>,
            volumeDir: StorageSDKFileSource
    ): Single<Boolean> {
        // The chain runs on the scheduler Schedulers.io() and any error becomes false, so the steps
        // below run after both success and failure.
        return single
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(ErrorFallbackFunction.INSTANCE)
                .doOnSubscribe {
                    // Set when the chain is subscribed, before the wrapped work is scheduled on
                    // the io thread.
                    databaseStatus.setVolumeStatus(volumeDir.name, 0)
                    notificationBuilder = notificationProvider.createNotification(
                            getString(R.string.app_name),
                            getString(R.string.task_writing_database),
                            "1001",
                            null,
                            notificationManager
                    )
                    notificationBuilder?.let {
                        notificationProvider.postNotification(
                                1001,
                                it,
                                notificationManager
                        )
                    }
                }
                //pass through in case the copy fails
                .flatMap {
                    // The copy uses the stored serial number. Its own errors turn into false, so a
                    // failed copy does not skip the status and queue steps below.
                    DatabaseFiles.copyToHiddenDestination(volumeDir, prefsUtils.serialNumber, this)
                            .subscribeOn(Schedulers.io())
                            .onErrorReturn(ErrorToFalseFunction.instance)
                }
                .map {
                    // Runs whatever the wrapped work and the copy returned, since their values are
                    // ignored here.
                    databaseStatus.setVolumeStatus(volumeDir.name, 2)
                    // Advancing the queue here lets the next queued database operation start after
                    // this volume's copy.
                    dbUpdateOperationQueue.processNext()
                    Unit
                }
                .map(TrueResultFunction)
    }


    /**
     * Logs the error and replaces it with false, so processUpdateSingle's later steps still run;
     * one shared INSTANCE serves all chains.
     */
    private class ErrorFallbackFunction : Function<Throwable, Single<Boolean>> {
        companion object {
            val INSTANCE = ErrorFallbackFunction()
        }

        override fun apply(it: Throwable): Single<Boolean> {
            Timber.e(it)
            return Single.just(false)
        }
    }

    /**
     * Turns the Unit from the status step into true, which is the final value of every
     * processUpdateSingle chain.
     */
    private object TrueResultFunction :
            Function<Unit, Boolean> {
        override fun apply(it: Unit) = true
    }

    /**
     * Creates a Single that updates the database records of the destination volume for the selected files
     * @param selectedFiles target files to operate on
     * @param destinationVolume the volume whose records are updated
     * @param replaceExisting flag passed on to the record comparison
     * @param destinationDir the final destination for the operation
     */
    fun createUpdateSingle(
            selectedFiles: List<StorageSDKFileSource>,
            destinationVolume: StorageSDKFileSource,
            replaceExisting: Boolean,
            destinationDir: StorageSDKFileSource
    ): Single<Boolean> {
        // Nothing runs until subscription; each subscribe call on the returned Single runs
        // FileSelectionSubscriber.subscribe again, with a fresh helper and walker.
        return Single.create(FileSelectionSubscriber(this, destinationVolume, replaceExisting, selectedFiles, destinationDir))
    }


    /**
     * Opens the destination database, shows the initial notification and maps each selected file
     * to its path under destinationDir. It queues the directories with the walker and starts
     * traversal by hand. The emitter only succeeds when the walker reports onTraversalFinished.
     */
    private class FileSelectionSubscriber(
            private val service: UpdateToteDbService,
            private val destinationVolume: StorageSDKFileSource,
            private val replaceExisting: Boolean,
            private val selectedFiles: List<StorageSDKFileSource>,
            private val destinationDir: StorageSDKFileSource
    ) : SingleOnSubscribe<Boolean> {

        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val fileCopyHelper = FileCopyHelper(service.prefsUtils, service.databaseStatus)
            fileCopyHelper.openDatabase(destinationVolume, service)

            showInitialNotification(service)

            val walker = StorageSDKFileWalker()
            // The walker adds its subscriptions to the service's container, so onDestroy cancels
            // them along with the traversal chains.
            walker.init(SelectionTraversalListener(emitter, fileCopyHelper, walker), service.disposables)

            val importMap = HashMap<String, SdkFileInfo>()
            // Each path is rebased onto destinationDir: /v/src/a.txt with parent /v/src and
            // destinationDir /v/dst becomes /v/dst/a.txt. String.replace swaps every occurrence of
            // the parent path in the string.
            val destFiles =
                    selectedFiles.map {
                        val parent = it.parent()
                        StorageSDKFileSource.storageSDKIOSource(
                                it.path.replace(parent.path, destinationDir.path)
                        )
                    }
            destFiles.forEach {sourceFile ->
                val demoFile = getFileInfo(sourceFile).blockingGet() as StorageSDKFile?
                demoFile?.let {
                    val entry = SdkFileInfo.create(it)
                    // Keyed by the destination path, so a later entry with the same path
                    // overwrites an earlier one.
                    importMap[sourceFile.path] = entry
                }
            }

            //queue the directories for traversal
            val nonMetaSourceMap = importMap.filterValues { it.isDirectory }.map { it.key }.toStack()
            walker.queuedFolders.addAll(nonMetaSourceMap)
            // The first batch is sent straight to the listener with the volume as the current
            // folder; that call runs startTraversal for the whole map.
            walker.onItemTraversedListener.onItemTraversed(
                    destinationVolume,
                    importMap
            )
        }



        /**
         * Inner class, so it reads the outer service and replaceExisting to route walker callbacks
         * to the companion helpers.
         */
        private inner class SelectionTraversalListener(
                private val emitter: SingleEmitter<Boolean>,
                private val fileCopyHelper: FileCopyHelper,
                private val walker: StorageSDKFileWalker
        ) : OnItemTraversedListener {

            override fun onItemTraversed(
                    currentFolder: StorageSDKFileSource,
                    arrayMap: HashMap<String, SdkFileInfo>
            ) {
                startTraversal(service, fileCopyHelper, arrayMap, currentFolder, walker, replaceExisting)
            }

            override fun onTraversalStarted(currentFolder: StorageSDKFileSource) {
                updateNotificationForSource(service, currentFolder)
            }

            override fun onTraversalFinished() {
                // The only place the emitter completes, so onHandleIntent's blockingGet waits
                // until the walker reports this.
                emitter.onSuccess(true)
            }
        }

    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. The metadata service is
     * paused before any database work. The try block covers volume checks, dispatch and the
     * blocking wait, so any exception is only logged. The notification is always cancelled and the
     * metadata service resumed afterwards.
     */
    override fun onHandleIntent(intent: Intent?) {
        eventBus.post(MetadataService.StopMetaServiceEvent())
        try {
            volumeRepository.fetchVolumes()
                    .map { volumes ->
                        if (!prefsUtils.areVolumesPrepared(volumes)) {
                            // Throwing inside map turns the chain into an error, which blockingGet
                            // rethrows into the catch below, so no operation is dispatched.
                            throw IllegalStateException("Volumes not yet prepared not updating database")
                        }
                        true
                    }
                    .flatMap { _ ->
                        val action = intent?.action


                        return@flatMap when(action) {
                            "ACTION_UPDATE_DB_FOR_FILE_OPERATION" -> {
                                // A missing OPERATION_TYPE extra reads as -1.
                                val opType = intent!!.getIntExtra("OPERATION_TYPE", -1)
                                when (opType) {
                                    OperationType.MOVE.typeId -> createMoveOperation(this, intent)
                                    OperationType.COPY.typeId -> createCopyOperation(this, intent)
                                    OperationType.DELETE.typeId -> createDeleteOperation(this, intent)
                                    OperationType.DUPLICATE.typeId -> createDuplicateOperation(this, intent)
                                    OperationType.BACKUP.typeId -> createBackupOperation(this, intent)
                                    OperationType.RENAME.typeId -> createRenameOperation(this, intent)
                                    OperationType.CREATE_NEW_FOLDER.typeId -> createFolderOperation(this, intent)
                                    else -> Single.just(false)
                                }
                            }
                            else -> Single.just(false)
                        }



                    }
                    .blockingGet()
        } catch (t: Exception) {
            // Errors from every operation builder end here, including !! failures on missing
            // extras and first() on empty lists.
            Timber.e(t)
        }

        // Runs after both success and failure, removing notification 1001 whichever step last
        // posted it.
        notificationProvider.cancelNotification(1001, notificationManager)
        eventBus.post(MetadataService.ResumeMetaServiceEvent())
    }

    /**
     * Carries a volume name; toString prints name vol1 as EventUpdatedVolume(name=vol1).
     */
    data class EventUpdatedVolume(val name: String) {
        override fun toString(): String {
            return "EventUpdatedVolume(name=$name)"
        }
    }
}
