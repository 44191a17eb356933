/*
 * Runs a started service that takes one external volume at a time through a chain of steps: it
 * restores preferences from the volume, initializes a media index, then fetches metadata for
 * audio, image and video entries in order, all under a foreground notification. A start request
 * carrying a "volume" extra first resets any earlier run through cleanUp, then builds a one-item
 * FetchQueue that receives this service and calls next() on it. When the chain completes, its
 * callback either advances that queue or calls the queue listener's onFinished. Every stop path
 * uses cleanUp, which drops the queue, removes the notification and disposes the
 * CompositeDisposable holding the running chain. EventBus events can switch new runs off and on,
 * while a local broadcast or a device connect or disconnect event ends the current run.
 */
package com.selnobex.tote.services

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ext.addDisposable
import app.ext.clearTempFileCache
import app.ext.disposeAndClear
import app.ext.ioToMainSingle
import app.cache.PrefsUtils
import app.sync.folders.AudioSourcesMapper
import app.sync.folders.DatabaseStatus
import app.sync.folders.ImageSourcesMapper
import app.sync.folders.MediaIndex
import app.sync.folders.VideoSourcesMapper
import app.errors.ExternalDriveManager
import app.tote.files.DatabaseFiles
import app.injection.AppComponentHolder
import app.backup.restore.DatabaseInitializer
import app.backup.restore.ImagesMetadataMapper
import app.backup.restore.LocalMetadataLoader
import app.backup.restore.MusicMetadataMapper
import app.backup.restore.PreferencesRestoreMapper
import app.backup.restore.NotificationProvider
import app.backup.restore.VideoMetadataMapper
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.totecontentprovider.VolumeListener
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject
class MetadataService : Service(), VolumeListener {

    /**
     * Set only between a start request and cleanUp or onFinished; onStartCommand uses it to tell
     * whether a run is already set up.
     */
    private var fileQueue: FetchQueue? = null
    /**
     * Holds the running chain so cleanUp can dispose it; onVolumeDetected disposes and replaces it
     * for each volume.
     */
    var fetchDisposable: CompositeDisposable? = null

    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var notificationProvider: NotificationProvider
    @Inject
    lateinit var databaseStatus: DatabaseStatus
    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Deferred until first use, so getSystemService is called after the system has attached the
     * service's context rather than during construction.
     */
    private val notificationManagerLazy = lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    val notificationManager by notificationManagerLazy

    /**
     * Volume last passed to onVolumeDetected; buildMetadataSingle needs it set, and onStartCommand
     * compares its name with a requested volume.
     */
    var currentVolume: StorageSDKFileSource? = null
        private set
    /**
     * While false, start requests still reset the service but start no new run.
     */
    private var serviceEnabled = true

    override fun onBind(intent: Intent): IBinder? {
        // A client is binding to the service with bindService(), so return the
        // communication channel to the service.
        return LocalBinder()
    }

    /**
     * Declares no members, so a bound client gets a plain Binder with nothing service-specific on
     * it.
     */
    inner class LocalBinder : Binder()

    override fun onCreate() {
        super.onCreate()
        AppComponentHolder.component!!.injectMetadataService(this)
        eventBus.register(this)

        /**
         * The receiver field is set during construction, before the system calls onCreate, so it
         * is non-null here; onDestroy unregisters the same instance.
         */
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(stopServiceRequestReceiver,
                        IntentFilter("stop_metadata_service"))
    }

    override fun onDestroy() {
        cleanUp()
        eventBus.unregister(this)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopServiceRequestReceiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            if (it.extras != null && it.extras!!.containsKey("volume")) {
                val volumeName = it.extras!!.getString("volume")
                // Both checks are needed: cleanUp nulls the queue, so after a device event a
                // repeat request for the same volume, say "usb1", starts a fresh run instead of
                // being skipped.
                if (fileQueue != null &&
                        currentVolume != null && currentVolume!!.name == volumeName) {
                    // Already initialized
                    return super.onStartCommand(intent, flags, startId)
                }
                // Kotlin concatenation turns a null name into "//null", so a missing string value
                // does not fail here.
                val safeUri = StorageSDKFileSource.storageSDKIOSource("//" + volumeName)
                val list = arrayListOf(safeUri)
                // Resets before checking serviceEnabled, so a disabled service still drops its old
                // queue, notification and subscriptions.
                cleanUp()
                if (serviceEnabled) {
                    fetchDisposable = CompositeDisposable()
                    fileQueue = FetchQueue(list, this)
                    fileQueue?.next()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Leaves currentVolume and serviceEnabled unchanged; only the queue, foreground state,
     * notification 103, temp cache and subscriptions are reset.
     */
    private fun cleanUp() {
        this.clearTempFileCache("tempFile")
        fileQueue = null
        stopForeground(true)
        notificationProvider.cancelNotification(103,
                notificationManager)
        fetchDisposable?.disposeAndClear()
    }

    /**
     * Throws through the !! if currentVolume is not yet set; the serial number from preferences is
     * passed through as senableBackup.
     */
    fun buildMetadataSingle(): Single<Boolean> {
        val senableBackup = prefsUtils.serialNumber
        return DatabaseFiles.copyToHiddenDestination(currentVolume!!, senableBackup, applicationContext)
    }

    fun createFetchSingle(list: MutableList<StorageSDKFileSource>,
                          mediaIndex: MediaIndex,
                          senableBackup: String): Single<Boolean> {
        // LocalMetadataLoader is used as the SingleOnSubscribe, so its work runs each time the
        // returned Single is subscribed.
        return Single.create(LocalMetadataLoader(this, list, mediaIndex, senableBackup))
    }

    /**
     * Pairs the index with a zero count so the first stage has the Pair shape that each later
     * stage takes and returns.
     */
    private object PairWithZeroFunction : Function<MediaIndex, Pair<MediaIndex, Int>> {
        override fun apply(t: MediaIndex) = t to 0
    }

    /**
     * Drops the index and count after the last stage, reducing the run to a success flag.
     */
    private object ReturnTrueFunction : Function<Pair<*, *>, Boolean> {
        override fun apply(t: Pair<*, *>) = true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        // Other DeviceEvent2 subtypes are ignored; connect and disconnect end the current run but
        // leave the service alive.
        if (event is BaseApplication.DeviceEvent2.DeviceConnectedEvent
                || event is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent) {
            cleanUp()
        }
    }

    companion object MetadataServiceStarter {
        private var serviceIntent: Intent? = null

        fun start(volume: String?, context: Context) {
            val intent = Intent(context, MetadataService::class.java)
            // Without a volume the intent has no extra, so onStartCommand starts nothing and just
            // returns Service's default.
            if (volume != null) {
                intent.putExtra("volume", volume)

            }
            serviceIntent = intent
            context.startService(intent)
        }
    }


    private val stopServiceRequestReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // cleanUp disposes the chain first, so its completion callback cannot advance the
            // queue after the stop request.
            cleanUp()
            this@MetadataService.stopSelf()
            this@MetadataService.onFinished()
        }
    }

    object MetadataFetchedEvent

    object FetchCompletedEvent


    object DatabaseUpdatedEvent

    override fun onTaskRemoved(rootIntent: Intent?) {
        cleanUp()
        super.onTaskRemoved(rootIntent)
    }

    override fun onVolumeDetected(rootFolder: StorageSDKFileSource) {

        // With no drive attached, the run is abandoned without advancing the queue or calling
        // onFinished.
        if (!externalDriveManager.isDriveAttached()) {
            notificationProvider.cancelNotification(103,
                    notificationManager)
            return
        }
        currentVolume = rootFolder
        // Built once per service instance; later volumes only change its text through
        // updateMessage.
        if (notificationBuilder == null) {
            notificationBuilder = notificationProvider.createNotification(getString(R.string.app_name),
                    getString(R.string.task_generating_metadata) + " ~ " + rootFolder.name,
                    "103",
                    notificationManager = notificationManager)
        }
        // Fails with IllegalArgumentException if createNotification gave null, before
        // startForeground would get a null notification.
        require(notificationBuilder != null)

        notificationProvider.updateMessage(getString(R.string.task_generating_metadata)
                + " for volume " + rootFolder.name,
                103,
                notificationBuilder,
                notificationManager)

        // Id 103 is shared by foreground start, message updates and every cancel, so all of them
        // act on one notification.
        startForeground(103, notificationBuilder?.build())

        var fetchedCount = 0

        // Disposes a chain still running for an earlier volume, so it cannot keep posting events
        // or advancing the queue.
        fetchDisposable?.dispose()
        fetchDisposable = CompositeDisposable()

        val disposable = Single.just(Unit)
                .flatMap(PreferencesRestoreMapper(this, rootFolder))
                .map(DatabaseInitializer(this))
                .map(PairWithZeroFunction)
                .ioToMainSingle()
                .flatMap(Function<Pair<MediaIndex, Int>, Single<Pair<MediaIndex?, Int>>> { (mediaIndex, _) ->

                    Timber.d("==== Fetching Metadata for audios")
                    notificationProvider.updateMessage("Getting metadata for music files",
                            103,
                            notificationBuilder,
                            notificationManager)
                    mediaIndex.audioRepo.observeAll()
                            .map(AudioSourcesMapper(mediaIndex))
                            .subscribeOn(Schedulers.io())
                            .flatMap(MusicMetadataMapper(this, mediaIndex))
                })
                .doOnSuccess {
                    // Only the audio stage posts MetadataFetchedEvent; the image and video stages
                    // just add to the count.
                    fetchedCount += it.second
                    this.eventBus.post(MetadataFetchedEvent)
                }
                .ioToMainSingle()
                .flatMap(Function<Pair<MediaIndex?, Int>, Single<Pair<MediaIndex?, Int>>> { (mediaIndex, _) ->

                    Timber.d("==== Fetching Metadata for images")
                    notificationProvider.updateMessage("Getting metadata for images files",
                            103,
                            notificationBuilder,
                            notificationManager)
                    mediaIndex!!.imageRepo.observeAll()
                            .map(ImageSourcesMapper(mediaIndex))
                            .subscribeOn(Schedulers.io())
                            .flatMap(ImagesMetadataMapper(this, mediaIndex))
                })
                .doOnSuccess {
                    fetchedCount += it.second
                }
                .ioToMainSingle()
                .flatMap(Function<Pair<MediaIndex?, Int>, Single<Pair<MediaIndex?, Int>>> { (mediaIndex, _) ->

                    Timber.d("==== Fetching Metadata for videos")
                    notificationProvider.updateMessage("Getting metadata for video files",
                            103,
                            notificationBuilder,
                            notificationManager)
                    // Like the audio and image stages, this one calls
                    // subscribeOn(Schedulers.io()).
                    mediaIndex!!.videosRepo.observeAll()
                            .map(VideoSourcesMapper(mediaIndex))
                            .subscribeOn(Schedulers.io())
                            .flatMap(VideoMetadataMapper(this, mediaIndex))
                })
                .doOnSuccess {
                    fetchedCount += it.second
                }
                .map(ReturnTrueFunction)
                .onErrorReturnItem(false)

                .ioToMainSingle()
                .doOnSubscribe {
                    // Volume status is set to 4 when the chain is subscribed and to -1 once it
                    // finishes.
                    databaseStatus.setVolumeStatus(rootFolder.name, 4)
                    Timber.d(
                            "MetadataService.fetchNext doOnSubscribe"
                                    + " ${databaseStatus.getVolumeStatus(rootFolder.name)}"
                                    + " ${rootFolder.name}")
                }
                .doAfterSuccess {
                    // onErrorReturnItem already turned any stage error into false, so this also
                    // runs after a failed run and both events are posted either way.
                    databaseStatus.setVolumeStatus(rootFolder.name, -1)
                    eventBus.post(FetchCompletedEvent)
                    eventBus.post(DatabaseUpdatedEvent)
                    Timber.d(
                            "MetadataService.fetchNext doAfterSuccess"
                                    + " ${databaseStatus.getVolumeStatus(rootFolder.name)}"
                                    + " ${rootFolder.name}")
                }.subscribe { success, error ->
                    error?.let {
                        // Stage errors arrive here as success=false with a null error, because
                        // they were replaced earlier in the chain.
                        Timber.e(it)
                    }

                    Timber.w("MetadataService.fetchNext $success")
                    notificationProvider.cancelNotification(103,
                            notificationManager)
                    // Continue with the next queued volume, or finish when none is left
                    fileQueue?.let {
                        // With the one-item list from onStartCommand, the first completion finds
                        // one item, removes it and calls next() on an empty list; onFinished is
                        // reached only when a completion finds the list already empty.
                        if (it.items.isNotEmpty()) {
                            it.items.removeAt(0)
                            it.next()
                        } else {
                            it.listener.onFinished()
                        }
                    }
                }
        fetchDisposable!!.addDisposable(disposable)
    }

    /**
     * Unlike cleanUp, it neither disposes the subscriptions nor clears the temp cache.
     */
    override fun onFinished() {
        Timber.w("MetadataService.deInit")
        fileQueue = null
        stopForeground(true)
        notificationProvider.cancelNotification(103,
                notificationManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopMetaService(event: StopMetaServiceEvent) {
        // Clearing currentVolume makes buildMetadataSingle throw until onVolumeDetected runs
        // again; the resume event only re-enables runs and starts none.
        serviceEnabled = false
        currentVolume = null
        cleanUp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resumeMetaService(event: ResumeMetaServiceEvent) {
        serviceEnabled = true
    }

    class StopMetaServiceEvent
    class ResumeMetaServiceEvent

}
