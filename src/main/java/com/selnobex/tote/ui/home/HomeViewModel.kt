/*
 * Home-screen logic that asks for storage permission, turns EventBus device and operation events
 * into HomeView calls, and reloads volume size totals and database previews through RxJava chains.
 * Most chains are added to the base class's disposables and pass through the ioToMain helpers.
 * Results reach the screen through a null-safe view reference, so a detached view simply gets no
 * update. Backup events and file operations that touch storage all lead into refreshVolumes, which
 * reuses the repository's cached volumes and fetches them only when that list is empty.
 */
package com.selnobex.tote.ui.home

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import app.cache.AppConstant
import app.cache.PrefsUtils
import app.cache.VolumeFlowProvider
import app.audio.metadata.AudioQueueHelper
import app.storage.files.FileOpener
import app.battery.Uploader
import app.operation.OperationStatus.ContentStatus.ContentFailed
import app.operation.OperationStatus.ContentStatus.ContentQueued
import app.operation.OperationStatus.FileOperationStatus2.FileOperationFailed
import app.operation.OperationStatus.FileOperationStatus2.FileOperationStarted
import app.tote.files.DatabaseFileFinder
import app.errors.ExternalDriveManager
import app.sync.folders.MediaIndex
import app.ui.base.BaseViewModel
import app.browse.FolderNavigator
import app.browse.ThrowableReportConsumer
import app.browse.VolumeSizeAction
import app.browse.VolumeSizeConsumer
import app.update.usecase.AppUpdateDownloader
import app.update.usecase.AppUpdateUseCase
import app.update.usecase.InstallerChecker
import app.audio.loader.DatabaseFileReader
import app.audio.loader.DatabaseFilesPipeline
import app.audio.loader.DuplicateNameRemover
import app.audio.loader.VolumeRepository
import app.audio.loader.VolumeSession
import app.ext.addDisposable
import app.ext.ioToMainObservable
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication.DeviceEvent2
import com.selnobex.tote.BaseApplication.DeviceEvent2.ConnectingState
import com.selnobex.tote.BaseApplication.DeviceEvent2.DeviceConnectedEvent
import com.selnobex.tote.BaseApplication.DeviceEvent2.DeviceDisconnectedEvent
import com.selnobex.tote.BaseApplication.DeviceEvent2.DevicesFound
import com.selnobex.tote.BaseApplication.DeviceEvent2.Disconnected
import com.selnobex.tote.BaseApplication.DeviceEvent2.Failed
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType as FileOperationType
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import com.selnobex.tote.dbinterface.AppDatabase
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

/**
 * Dependencies arrive by constructor injection, and several are public vals, so other classes
 * holding this view model can reach them.
 */
class HomeViewModel @Inject constructor(
    val prefsUtils: PrefsUtils,
    private var rxPermissions: RxPermissions,
    val resources: Resources,
    val folderNavigator: FolderNavigator,
    private var eventBus: EventBus,
    val fileHandler: FileOpener,
    private val historyManager: Uploader,
    val audioQueueHelper: AudioQueueHelper,
    val toteFilesRepository: MediaIndex,
    private val volumeRepository: VolumeRepository,
    private val previewIndexRepository: VolumeSession,
    val externalDriveManager: ExternalDriveManager,
    val checkAppUpdateUseCase: AppUpdateUseCase,
    private val downloadAppUpdateUseCase: AppUpdateDownloader,
    private val installedFromGooglePlayUseCase: InstallerChecker,
    val context: Context
) : BaseViewModel<HomeView>() {

    /**
     * Handle of the running preview chain: updateDatabasePreviews starts a new chain only while
     * this is null or already disposed, so repeated calls during a load do not start a second one.
     */
    private var previewDisposable: Disposable? = null

    //handling read and write storage permission
    fun requestStoragePermission() {
        // Both permissions are requested together and the callback gets one Boolean for the pair;
        // the subscription is added to disposables like the other chains.
        disposables.addDisposable(rxPermissions.request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .ioToMainObservable()
                .subscribe({ granted: Boolean ->
                    onPermissionResult()
                    // Progress is hidden for both outcomes before branching; a denial shows a
                    // long-duration message made by formatting read_storage_denied with the saved
                    // device name.
                    if (!granted)
                        view?.showMessage(String.format(resources.getString(R.string.read_storage_denied), prefsUtils.deviceName), Toast.LENGTH_LONG)
                    else
                        view?.showStorageContent()
                }))
    }

    /**
     * The permission prompt has ended, so the progress shown while it was up is hidden.
     */
    private fun onPermissionResult() {
        view?.hideProgress()
    }

    //determines whether fie operations affects storage contents or not
    private fun checkOperationAffectsStorage(operationType: FileOperationType, firstFile: StorageSDKFileSource, destination: StorageSDKFileSource?): Boolean {
        // Only the first selected file decides the source flag; the other selected files are not
        // checked.
        var isFromStorage = FileUtils.isNetworkPath(firstFile.path)
        // A missing destination counts as not on storage; a DELETE has no destination and keeps
        // the source flag.
        val isDestinationStorage = if (destination != null) FileUtils.isNetworkPath(destination.path) else false
        // Any type not listed below always counts as affecting storage and leads to a refresh.
        when (operationType) {
            // Example: a MOVE from a network path to a local one gives true xor false = true and
            // refreshes, while a MOVE between two network paths gives true xor true = false and
            // does not.
            FileOperationType.MOVE -> isFromStorage = isFromStorage.xor(isDestinationStorage)
            FileOperationType.DELETE -> isFromStorage
            // COPY, like DELETE, depends only on the source path, whatever the destination is.
            FileOperationType.COPY -> isFromStorage
            // DUPLICATE refreshes when either the source or the destination is a network path.
            FileOperationType.DUPLICATE -> isFromStorage = isFromStorage or isDestinationStorage
            else -> isFromStorage = true
        }
        return isFromStorage

    }

    //handling event received from broadcast
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceRelatedEvent(event: DeviceEvent2) {
        // ThreadMode.MAIN delivers these events on the main thread, so each branch calls the view
        // directly; event types without a branch here are ignored.
        when (event) {
            is Disconnected -> {
                // setRefreshing() uses its default of false, the same value
                // DeviceDisconnectedEvent passes explicitly.
                view?.setRefreshing()
                Timber.d("No External Devices found")
            }

            is DeviceDisconnectedEvent -> {
                view?.setRefreshing(false)
            }

            is Failed -> {
                // A failure whose message is null or empty is dropped: no message is shown and the
                // refreshing state is left as it is.
                if ((event.error.message?.length ?: 0) > 0) {
                    view?.showMessage(event.error.message, Toast.LENGTH_LONG)
                    view?.setRefreshing() }

            }

            is DevicesFound -> {
                Timber.d("Connected Device list received")
                // The devices are copied into a new mutable list, and the two flags of showVolumes
                // keep their false defaults.
                view?.showVolumes(event.devices.toMutableList())
            }

            is DeviceConnectedEvent -> {
                // Only the event's disconnectedDevices list is handed to the view.
                view?.showExternalDevices(event?.disconnectedDevices)
            }

            is ConnectingState -> {
                // An enabled state shows the connected device; a disabled one only stops the
                // refresh indicator.
                if (event.enabled)
                    view?.showDeviceConnected()
                else
                    view?.setRefreshing()
            }
        }
    }

    //handling event received from broadcast if backup is completed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingBackupCompletionEvent(operationEvent: ContentQueued) {
        // Queued and failed content events both trigger a full volume refresh, whatever the event
        // carries.
        refreshVolumes()
    }

    //handling event received from broadcast if backup is failed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingBackupFailedEvent(operationEvent: ContentFailed) {
        refreshVolumes()
    }

    //handling event received from broadcast if file operation is completed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingFileOperationCompletionEvent(operationEvent: FileOperationStarted) {
        // The guard is needed because first() throws NoSuchElementException on an empty list, so
        // an operation with no files triggers no refresh.
        if (operationEvent.selectedFiles.isEmpty()) return
        if (checkOperationAffectsStorage(operationEvent.operationType, operationEvent.selectedFiles.first(), operationEvent.destination)) refreshVolumes()
    }

    //handling event received from broadcast if file operation is failed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingFileOperationFailedEvent(operationEvent: FileOperationFailed) {
        // Failed operations get the same empty guard and storage check as started ones.
        if (operationEvent.selectedFiles.isEmpty()) return
        if (checkOperationAffectsStorage(operationEvent.operationType, operationEvent.selectedFiles.first(), operationEvent.destination)) refreshVolumes()
    }

    fun loadExternalDrives() {
        // On success, ConnectionProgressEvent(false) is posted on the event bus and the list is
        // shown with the second showVolumes flag set to true; any error shows showDriveInitError
        // instead.
        disposables.addDisposable(
            externalDriveManager.deviceListSingle
                .ioToMainSingle()
                .subscribe({ result: List<StorageSDKDevice> ->
                    eventBus.post(FolderFragment.ConnectionProgressEvent(false))
                    view?.showVolumes(result.toMutableList(), true)
                }, {
                    view?.showDriveInitError()
                })
        )
    }


    fun updateDatabasePreviews() {
        if (previewDisposable == null || previewDisposable?.isDisposed == true) {
            // The stages run in order: DatabaseFileFinder emits the first value,
            // DatabaseFilesPipeline flatMaps it, DuplicateNameRemover maps it and
            // DatabaseFileReader flatMaps it into a String-keyed map of AppDatabase lists. The
            // unchecked Function casts let the Any-typed stages chain together.
            previewDisposable = Single
                .create(DatabaseFileFinder(previewIndexRepository.context))
                .ioToMainSingle()
                .flatMap(DatabaseFilesPipeline<Any, Any>(previewIndexRepository) as Function<Any, Single<Any>>)
                .map(DuplicateNameRemover<Any, Any>(previewIndexRepository))
                .flatMap(DatabaseFileReader<Any, Any>(previewIndexRepository) as Function<Any, Single<Map<String, ArrayList<AppDatabase>>>>)
                .ioToMainSingle()
                .subscribe({ appDatabases, _ ->
                    if (appDatabases != null) {
                        // A non-empty map goes to showAppDatabases; an empty map shows the empty
                        // state.
                        if (appDatabases.isNotEmpty()) {
                            if (view != null) {
                                view?.showAppDatabases(appDatabases)
                            } else {
                                Timber.d("updatePreviewOfDatabasesInSideNavigation")
                                view?.showEmptyState()
                            }
                        } else {
                            Timber.d("appDatabases empty")
                            view?.showEmptyState()
                        }
                    } else {
                        // This branch is also reached when the chain fails, because the
                        // two-argument subscribe passes a null value alongside the error.
                        Timber.d("appDatabases null")
                        view?.showEmptyState()
                    }
                })
        }
    }

    fun openLocalRoot() {
        // The navigator is cleared before the mode is set and the external storage root is opened,
        // so the open starts from an empty navigator.
        folderNavigator.clear()
        folderNavigator.mode = 0
        folderNavigator.open(StorageSDKFileSource.javaIOSource(AppConstant.externalStoragePath))
    }

    fun refreshVolumes() {
        // Errors while loading the volume list go to HomeViewModelErrorLogger; errors from the
        // per-volume flow go to ThrowableReportConsumer.
        disposables.addDisposable(
            Single.fromCallable<List<StorageSDKVolume>> { volumeRepository.volumes }
                .ioToMainSingle()
                .flatMap { volumes: List<StorageSDKVolume> ->
                    if (volumes.isEmpty()) {
                        // An empty cached list triggers fetchVolumes; otherwise the cached list is
                        // wrapped in Single.just so both branches return the same Single type.
                        return@flatMap volumeRepository
                            .fetchVolumes()
                            .ioToMainSingle()
                    } else {
                        return@flatMap Single.just(volumes)
                            .ioToMainSingle()
                    }
                }
                .ioToMainSingle()
                .subscribe({ volumes: List<StorageSDKVolume> ->
                    // counters shared between the per-volume consumer and the completion action
                    val backupFilesCount = Ref.LongRef()
                    // The counters are created anew for each loaded volume list, so every refresh
                    // starts its totals at zero.
                    val uploadedPercent = Ref.LongRef()
                    val uploadBytesSize = Ref.LongRef()
                    // VolumeSizeConsumer receives each emission of the volume flow, and
                    // VolumeSizeAction runs when the flow completes; both get this view model and
                    // the same three counters, so the action sees any values the consumer stored.
                    VolumeFlowProvider
                        .volumeFlow(volumes)
                        .ioToMainObservable()
                        .subscribe(
                            VolumeSizeConsumer(this,backupFilesCount,uploadedPercent,uploadBytesSize),
                            ThrowableReportConsumer,
                            VolumeSizeAction(this,backupFilesCount,uploadedPercent,uploadBytesSize)
                        )
                }, HomeViewModelErrorLogger)
        )
    }

    enum class OperationType {
        CUT, COPY
    }
}
