/*
 * An Android service that, when media aggregation is allowed and the known volumes are not
 * reported prepared, loads a volume list off the calling thread and then drives a stack of entries
 * through a PublishSubject to traversal, error and completion consumers. Progress is shown as a
 * notification under id 1001. The companion flag isProcessing keeps a second walk from starting
 * while one runs. stopProcessing is the teardown path, reached from a local stop broadcast, device
 * connect or disconnect events, and onDestroy. onAllVolumesProcessed is the completion hook that
 * posts refresh and resume events on the EventBus.
 */
package com.selnobex.tote.totecontentprovider

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cache.PrefsUtils
import app.backup.restore.NotificationProvider
import app.cache.UsbDeviceListSubscriber
import app.sync.folders.DatabaseStatus
import app.sync.folders.ErrorCallbackConsumer
import app.sync.folders.LoadingStartConsumer
import app.sync.folders.StackPopEmitter
import app.sync.folders.TraversalStarter
import app.sync.folders.TreeServiceStopAction
import app.sync.folders.VolumeNameEmitter
import app.sync.folders.VolumesLoadedConsumer
import app.injection.AppComponentHolder
import app.errors.ExternalDriveManager
import app.ext.addDisposable
import app.ext.computationToMain
import app.ext.disposeAndClear
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.ui.home.HomeActivity
import androidx.core.app.NotificationCompat
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Stack
import javax.inject.Inject
import timber.log.Timber

class FoldersTreeService : Service() {

    @Inject
    lateinit var storageRepository: ExternalDriveManager
    @Inject
    lateinit var notificationProvider: NotificationProvider
    @Inject
    lateinit var prefsUtils: PrefsUtils
    /**
     * Null until a start command begins a walk; each new walk disposes the old set and replaces it
     * with a fresh one.
     */
    var disposables: CompositeDisposable? = null
    @Inject
    lateinit var databaseStatus: DatabaseStatus
    /**
     * Holds the last builder set by updateStep, so a step with no branch re-posts the previous
     * text.
     */
    var progressNotification: NotificationCompat.Builder? = null
    /**
     * Not assigned in this class; while it is null, volumesUnchanged reports false.
     */
    var volumes: List<StorageSDKVolume>? = null
    @Inject
    lateinit var eventBus: EventBus

    val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Only ever cleared here, when processing stops or finishes.
     */
    var volumeTask: VolumeNameEmitter? = null

    /**
     * Lets any component in the process stop the walk with a local broadcast of
     * STOP_FOLDER_TREE_SERVICE; it is registered in onCreate and unregistered in onDestroy.
     */
    private val serviceStopRequestReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopProcessing()
        }
    }

    /**
     * Has no members, so a bound client gets no handle to the service itself.
     */
    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    /**
     * Clears the flag and both volume sets, disposes running work, removes the 1001 notification
     * and stops the service. onDestroy calls it again after stopSelf, so every step runs a second
     * time on already-cleared state.
     */
    private fun stopProcessing() {
        isProcessing = false
        volumeTask = null
        databaseStatus.pendingVolumes.clear()
        databaseStatus.preparedVolumes.clear()
        disposables?.disposeAndClear()
        notificationProvider.cancelNotification(1001, notificationManager)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()

        // Must run before eventBus.register, since eventBus is an injected lateinit field; the !!
        // throws if no component is set.
        AppComponentHolder.component!!.injectFoldersTree(this)

        eventBus.register(this)
        isRunning = true

        val filter = IntentFilter().apply {
            addAction("STOP_FOLDER_TREE_SERVICE")
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStopRequestReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopProcessing()
        eventBus.unregister(this)
        isRunning = false

        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStopRequestReceiver)
    }

    /**
     * Both connect and disconnect abort the current walk and stop the service; other device events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        when (event) {
            is BaseApplication.DeviceEvent2.DeviceConnectedEvent -> {
                stopProcessing()
            }

            is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent -> {
                stopProcessing()
            }
            else -> {
                //Do Nothing
            }
        }
    }

    /**
     * Three cases. If idle and the volumes changed, a walk starts only when aggregation is
     * allowed. If idle and unchanged, it just asks the home screen to refresh. If already
     * processing, it refreshes only when the volumes are unchanged and never starts a second walk.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isProcessing) {
            if (!volumesUnchanged()) {
                if (!isProcessing && prefsUtils.isMediaAggregationAllowed()) {
                    isProcessing = true
                    // We need to cancel all the current running task as a separate
                    // task for file processing is going to be started
                    disposables?.disposeAndClear()
                    disposables = CompositeDisposable()
                    // The loading consumer fires on subscribe, before the list arrives; map turns
                    // the result into a List before VolumesLoadedConsumer receives it.
                    disposables.addDisposable(
                        Single.create(UsbDeviceListSubscriber).map { it.toList() }
                            .computationToMain()
                            .doOnSubscribe(LoadingStartConsumer(this)).subscribe(VolumesLoadedConsumer(this))
                    )
                }
            } else {
                eventBus.post(HomeActivity.RefreshEvent())
            }
        } else {
            if (volumesUnchanged())
                eventBus.post(HomeActivity.RefreshEvent())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * True only when volumes is non-null and prefsUtils reports it prepared, so a null list counts
     * as changed.
     */
    fun volumesUnchanged() = volumes?.run { prefsUtils.areVolumesPrepared(this) }
        ?: false

    /**
     * The consumers are subscribed before processor.invoke(), because a PublishSubject does not
     * replay earlier items to later subscribers. The subscription goes into disposables, so
     * stopProcessing can cancel it.
     */
    fun processVolumes(stack: Stack<Pair<String, Boolean>>) {
        val subject = PublishSubject.create<Pair<String, Boolean>>()
        val processor = StackPopEmitter(stack, subject)
        disposables.addDisposable(
            subject.subscribe(
                TraversalStarter<Pair<String, Boolean>>(this, processor),
                ErrorCallbackConsumer(processor),
                TreeServiceStopAction(this)
            )
        )
        processor.invoke()
    }

    /**
     * Unlike stopProcessing, this neither stops the service nor clears the pending and prepared
     * volume sets.
     */
    fun onAllVolumesProcessed() {
        Timber.d("All the volumes are processed")
        isProcessing = false
        eventBus.post(HomeActivity.RefreshEvent())
        eventBus.post(MetadataService.ResumeMetaServiceEvent())
        notificationProvider.cancelNotification(1001, notificationManager)
        volumeTask = null
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy.
         */
        var isRunning = false
        /** True while a walk over the volumes is under way (the home screen's sorting bar shows it). */
        var isProcessing = false
        var serviceIntent: Intent? = null
    }

    object ServiceStateEvent

    object ProcessingStartedEvent

    /**
     * Maps a step number to a progress text and posts it under id 1001, replacing the previous
     * text. Every step except 1 also posts ServiceStateEvent. For example, step 3 has no branch:
     * it posts ServiceStateEvent and re-posts whatever builder step 2 left. If no step has set a
     * builder yet, nothing is posted.
     */
    fun updateStep(step: Int) {
        if (step != 1)
            eventBus.post(ServiceStateEvent)

        when (step) {
            1 -> {
                progressNotification = notificationProvider.createNotification(
                    getString(R.string.app_name),
                    getString(R.string.task_fetching_volumes), "1001",
                    notificationManager = notificationManager
                )
            }

            2 -> {
                progressNotification = notificationProvider.createNotification(
                    getString(R.string.app_name),
                    getString(R.string.task_fetching_tree), "1001",
                    notificationManager = notificationManager
                )
            }

            4 -> {
                progressNotification = notificationProvider.createNotification(
                    getString(R.string.app_name),
                    getString(R.string.task_inserting_records), "1001",
                    notificationManager = notificationManager
                )
            }

            5 -> {
                progressNotification = notificationProvider.createNotification(
                    getString(R.string.app_name),
                    getString(R.string.task_comparing_records), "1001",
                    notificationManager = notificationManager
                )
            }

            6 -> {
                progressNotification = notificationProvider.createNotification(
                    getString(R.string.app_name),
                    getString(R.string.task_writing_database), "1001",
                    notificationManager = notificationManager
                )
            }

            7 -> {
                progressNotification = notificationProvider.createNotification(
                    getString(R.string.app_name),
                    getString(R.string.task_checking_for_previous_database_files), "1001",
                    notificationManager = notificationManager
                )
            }
        }
        progressNotification?.let {
            notificationProvider.postNotification(
                1001,
                it, notificationManager
            )
        }
    }
}
