/*
 * Connects a backup screen to EventBus events. Content status events from the operation queue
 * become view callbacks, user messages and backup summary analytics events, and device events
 * report a running backup as failed. attachView restores the photo/video selection from shared
 * preferences and registers for events, and onPause unregisters, so events only arrive between
 * those calls. backupStartTime is recorded when the idle status arrives and reused as the start
 * time in the failure summary. updateSelection stores the three selection sets and saves the
 * photo/video set and a partly-selected flag, which attachView and isPhotoVideoPartlySelected read
 * back.
 */
package app.backup.handlers

import android.content.res.Resources
import app.backup.files.BackupDriveException
import app.backup.files.BackupErrorException
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.fileops.errors.DeviceException
import app.fileops.errors.SpaceWarningException
import app.operation.OperationStatus.ContentStatus
import app.ui.base.BaseViewModel
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ToteBackupSummaryEvent
import com.selnobex.tote.ui.backup.BackupMvvmView
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

class BackupViewModel @Inject constructor(
    private val eventBus: EventBus,
    private val resources: Resources,
    val folderNavigator: FolderNavigator,
    val fileOperationQueue: FileOperationQueue,
) : BaseViewModel<BackupMvvmView>() {

    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * All three sets are null until assigned, and only the photo/video set is restored from
     * preferences, in attachView.
     */
    var selectedFiles: HashSet<String>? = null
    var selectedPhotoVideoFiles: HashSet<String>? = null
    var selectedFolders: HashSet<String>? = null

    /**
     * Set only when ContentIdle arrives, so a failure summary sent before any idle status in this
     * instance reports a start time of 0.
     */
    private var backupStartTime = 0L

    override fun attachView(view: BackupMvvmView) {
        super.attachView(view)
        // Reads the set written by updateSelection. The empty default makes a missing key give an
        // empty set, and the copy keeps the set held here separate from the one preferences
        // returns.
        selectedPhotoVideoFiles =
            prefsUtils.prefs.getStringSet("SELECTED_PHOTO_VIDEO_FILES", emptySet())!!.toHashSet()

        // Paired with the unregister in onPause. EventBus throws if the same subscriber registers
        // twice, so attachView needs an onPause between calls.
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()

        eventBus.unregister(this)
    }

    /**
     * Delivered on the main thread, so view methods are called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingBackupEvents(backupEvent: ContentStatus) {
        when (backupEvent) {
            is ContentStatus.ContentIdle -> {
                // An idle status is treated as the backup start: the view is told, the start time
                // is recorded, and a "Started" summary is sent with end time 0 and totals read
                // from preferences, or 0 when absent.
                view?.onBackupStarted()

                backupStartTime = System.currentTimeMillis()

                analyticsManager.postToteBackupSummaryEvent(
                    ToteBackupSummaryEvent(
                        client_id = prefsUtils.orCreateClientId,
                        device_id = prefsUtils.trimmedSerialNumber,
                        backup_id = prefsUtils.getBackupUuid(),
                        backup_status = "Started",
                        num_files_total = prefsUtils.prefs.getInt(
                            "PREFS_TOTAL_FILE_TO_BACKUP",
                            0
                        ),
                        backup_start_ms = backupStartTime, backup_end_ms = 0,
                        total_bytes_transferred = prefsUtils.prefs.getLong(
                            "PREFS_TOTAL_BYTES_TO_BACKUP",
                            0L
                        )
                    )
                )
            }

            is ContentStatus.ContentStarted -> {
                // A started status for an operation that the queue already marks as cancelled or
                // failed is shown as a cancellation.
                if (fileOperationQueue.isCancelled(backupEvent.operationId) || fileOperationQueue.isFailed(backupEvent.operationId)) {
                    view?.onBackupCancelled()
                }
            }

            is ContentStatus.ContentStatusMap -> {
                // Logs the whole status map at error level before handing it to the view.
                Timber.e(backupEvent.hashMap.toString())

                view?.updateContentStatuses(backupEvent.hashMap)
            }

            is ContentStatus.ContentQueued -> {
                // A queued status also ends the backup UI through onBackupCancelled.
                view?.onBackupCancelled()
            }

            is ContentStatus.ContentProgress -> {
                // ignore
            }

            is ContentStatus.ContentFailed -> {
                // Only the first matching branch runs. A device write error asks to reconnect, a
                // space warning shows nothing, a drive error shows a generic failure, and any
                // other error shows its own message or a fallback.
                when {
                    backupEvent.error is DeviceException && backupEvent.error.error.isWriteError() -> view?.showMessage(
                        resources.getString(R.string.message_reconnect_device)
                    )

                    backupEvent.error is SpaceWarningException -> {
                        // ignore
                    }

                    backupEvent.error is BackupDriveException -> view?.showMessage(
                        resources.getString(R.string.message_backup_failed)
                    )

                    // a BackupErrorException with code 0 shows no message
                    backupEvent.error !is BackupErrorException
                            || backupEvent.error.code != 0 ->
                        view?.showMessage(
                            backupEvent.error.message
                                ?: resources.getString(R.string.error_something_went_wrong)
                        )
                }

                // The summary says "interrupted" when the failure came from cancelling and
                // "failed" otherwise, with the current time as the end.
                var status = "failed"
                if (backupEvent.cancelled)
                    status = "interrupted"

                analyticsManager.postToteBackupSummaryEvent(
                    ToteBackupSummaryEvent(
                        client_id = prefsUtils.orCreateClientId,
                        device_id = prefsUtils.trimmedSerialNumber,
                        backup_id = prefsUtils.getBackupUuid(),
                        backup_status = status,
                        num_files_total = prefsUtils.prefs.getInt(
                            "PREFS_TOTAL_FILE_TO_BACKUP",
                            0
                        ),
                        backup_start_ms = backupStartTime,
                        backup_end_ms = System.currentTimeMillis(),
                        total_bytes_transferred = prefsUtils.prefs.getLong(
                            "PREFS_TOTAL_BYTES_TO_BACKUP",
                            0L
                        )
                    )
                )

                // Runs after the summary for every failure, including the ones that showed no
                // message.
                view?.onBackupCancelled()
            }
        }
    }

    /**
     * Connect, disconnect and failure events all count as a backup failure with code 1 while the
     * queue's current operation is a backup. Otherwise they only hide progress, and other device
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceRelatedEvents(deviceRelatedEvents: BaseApplication.DeviceEvent2) {
        when (deviceRelatedEvents) {
            is BaseApplication.DeviceEvent2.DeviceConnectedEvent,
            is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent,
            is BaseApplication.DeviceEvent2.Failed ->
                if (fileOperationQueue.currentOperation?.operationType == OperationType.BACKUP) {
                    view?.showBackupFailed(BackupErrorException(1, resources))
                } else {
                    view?.hideProgress()
                }
            else -> {}
        }
    }

    /**
     * Returns false both for a null set and for an empty one.
     */
    fun hasSelectedPhotoVideoFiles() = selectedPhotoVideoFiles?.isNotEmpty() ?: false

    /**
     * Returns the queue's backup operation id, not display text.
     */
    fun getStatusText() = fileOperationQueue.getBackupOperationId()

    /**
     * Reads the flag written by updateSelection, and is false until it is first written.
     */
    fun isPhotoVideoPartlySelected() =
        prefsUtils.prefs.getBoolean("IS_PHOTO_VIDEO_FILES_PARTLY_SELECTED", false)

    fun updateSelection(
        files: HashSet<String>?,
        photoVideoFiles: HashSet<String>?,
        folders: HashSet<String>?,
    ) {
        // The sets are kept as given, without copying. Only the photo/video set is saved, with
        // null saved as an empty set.
        selectedFiles = files

        selectedPhotoVideoFiles = photoVideoFiles
        prefsUtils.prefs.edit()
            .putStringSet("SELECTED_PHOTO_VIDEO_FILES", photoVideoFiles?.toSet() ?: setOf())
            .apply()

        // Example: folders {a} with photo/video {} and files null gives false, folders {a} with
        // photo/video {p} gives true, and files {f} alone gives true, because a null file set
        // counts as empty.
        selectedFolders = folders

        // partly selected when folders and media are both selected, or when any files are selected
        prefsUtils.prefs.edit().putBoolean(
            "IS_PHOTO_VIDEO_FILES_PARTLY_SELECTED",
            ((selectedFolders != null && selectedFolders?.isNotEmpty() == true)
                    && (selectedPhotoVideoFiles != null && selectedPhotoVideoFiles?.isNotEmpty() == true))
                    || (selectedFiles
                ?: emptyArray<String>().toHashSet()).isNotEmpty()
        ).apply()
    }
}
