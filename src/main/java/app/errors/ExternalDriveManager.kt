/*
 * Tracks the lifecycle of an external USB drive: it starts permission and SDK initialization,
 * reacts to the SDK callbacks for found, removed and failed devices, and tears everything down
 * again. Its state lives in a few flags (isDeviceReady, isDeviceManagerInitialized) and in saved
 * serial and model strings. The callbacks, the companion's updateConnectionState and the helper
 * classes in this package all read and write that state. Each transition is posted on the event
 * bus as a DeviceEvent2 and mirrored in preferences, the toolkit database, the clipboard and
 * notifications. A restart runs cleanUpDeviceManager, whose success runs pendingAction, and then
 * initializeUsbDevice.
 */
package app.errors

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.work.WorkManager
import app.backup.restore.NotificationProvider
import app.cache.DeviceConnectionException
import app.cache.DeviceEventListener
import app.cache.PrefsUtils
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.ext.scheduleNoUsageNotification
import app.fileops.errors.DeviceException
import app.storage.files.FileSelection
import app.storage.files.StringToIoSource
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKNotifications
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.database.ToolkitDatabase
import com.selnobex.tote.externaldrivemanager.PermissionResultReceiver
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.utils.DeviceEventCallbacks
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * PermissionResultConsumer installs this object as deviceListener.callbacks before initializing
 * the SDK, which is how the DeviceEventCallbacks overrides below are reached.
 */
class ExternalDriveManager(
  val context: Context,
  val prefs: PrefsUtils,
  val notificationProvider: NotificationProvider,
  val fileClipBoard: FileSelection,
  val eventBus: EventBus,
  val toolkitDatabaseManager: ToolkitDatabase,
  val toolkitScsiManager: ToolkitScsiManager
) : DeviceEventCallbacks {

  /**
   * Subscription of the current initializeUsbDevice attempt; while it is not disposed, further
   * calls return at once.
   */
  var initDisposable: Disposable? = null
  val manager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
  val deviceListener = DeviceEventListener()
  val notificationManagerLazy = lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
  /**
   * USB devices seen by the last ConnectionDiffMapper call; that mapper removes and adds entries
   * here directly.
   */
  val knownUsbDevices = mutableSetOf<UsbDevice>()

  /**
   * Builds a new Single on each read from a snapshot of the currently attached USB devices;
   * nothing runs until it is subscribed.
   */
  val deviceListSingle: Single<List<StorageSDKDevice>>
    get() = Single.create(DeviceListSubscribe(manager.deviceList))

  val scsiState: Int
    get() = toolkitScsiManager.errorCode

  var isFirstLaunch = true
  /**
   * Set true only by onDevicesFound with a non-empty list; cleared on removal, error, cleanup and
   * by ErrorConsumer.
   */
  var isDeviceManagerInitialized = false
  /**
   * Inverted flag where true means no drive is connected: updateConnectionState stores the
   * opposite of its state argument here, and cleanUpDeviceManager restores true.
   */
  var isDeviceReady = true

  /**
   * True between a connection (ConnectingState(true)) and the next disconnect or cleanup.
   */
  fun isDeviceConnected(): Boolean = !isDeviceReady
  /**
   * Run once after a successful cleanUpDeviceManager and then cleared; InitMapper uses it to chain
   * a new initialization.
   */
  var pendingAction: Runnable? = null

  val notificationManager: NotificationManager
    get() = notificationManagerLazy.value

  /**
   * Copy of the serial number taken in onError before preferences are reset; updateConnectionState
   * writes it back and then clears it.
   */
  var savedDeviceName: String? = null

  /**
   * Same as savedDeviceName, but for the model number.
   */
  var savedDeviceLabel: String? = null

  /**
   * Emits once per ejection of the drive.
   */
  private val detachSubject = PublishSubject.create<Unit>()

  /**
   * Readiness comes only from the SCSI manager; it gates the connected notification and sets
   * ConnectionDiffMapper's isSupported flag for new devices.
   */
  override fun isReady(): Boolean {
    return toolkitScsiManager.isScsiReady
  }

  /**
   * When not ready, the SDK notification is cleared by passing null.
   */
  override fun onStart() {
    if (isReady())
      showNotification(context)
    else
      StorageSDKNotifications.setNotification(null)
  }

  /**
   * Tears down per-drive state after the SDK reports removed devices: clipboard, SCSI info, serial
   * and model, and the database, then cancels five notification ids; the removed list travels in
   * the posted event.
   */
  override fun onDevicesRemoved(disConnected: List<StorageSDKDevice>) {
    FirebaseCrashlytics.getInstance().log("onGettingDiccsconnectedDeviceList")
    Timber.w("handleLaunchIntent onGettingDisconnectedDeviceList")
    isDeviceManagerInitialized = false
    scheduleNoUsageNotification()
    fileClipBoard.reset()
    toolkitScsiManager.refresh()
    prefs.resetSerialAndModel()
    toolkitDatabaseManager.close()
    eventBus.post(BaseApplication.DeviceEvent2.DeviceConnectedEvent(disConnected))
    notificationProvider.cancelNotification(22, notificationManager)
    notificationProvider.cancelNotification(11111, notificationManager)
    notificationProvider.cancelNotification(1000, notificationManager)
    notificationProvider.cancelNotification(103, notificationManager)
    notificationProvider.cancelNotification(1002, notificationManager)
  }

  override fun onError(exception: Throwable) {
    // Reinitializes the SCSI manager only for a DeviceConnectionException whose error code is the
    // first constant of its enum.
    if (exception is DeviceConnectionException && exception.errorCode.ordinal == 0) {
      toolkitScsiManager.init(context)
    }
    FirebaseCrashlytics.getInstance().log("onGettingConnectedDeviceError")
    Timber.e(exception)
    // Serial and model are saved before the reset so a later updateConnectionState can restore
    // them.
    savedDeviceName = prefs.serialNumber
    savedDeviceLabel = prefs.modelNumber
    prefs.resetSerialAndModel()
    isDeviceManagerInitialized = false
    toolkitDatabaseManager.close()
    eventBus.post(BaseApplication.DeviceEvent2.Failed(exception))
  }

  override fun onDevicesFound(list: List<StorageSDKDevice>) {
    WorkManager.getInstance().cancelUniqueWork("NO_USAGE_NOTIFICATION")

    FirebaseCrashlytics.getInstance().log("onGettingConnectedDeviceList")
    // Requires context to be the BaseApplication instance; the cast throws for any other Context.
    val app = (context as BaseApplication)
    val queue = app.partialFileHandler
    // Queue the drive's partial files whose path is not pending yet
    val toDelete = queue.prefsUtils.getHardDiskPartialFiles()
        .asSequence().map(StringToIoSource)
    val newFields = toDelete.filterNot { cur ->
      queue.pending.any { it.path == cur.path }
    }
    // The sequences are lazy, so the pending-path check runs inside the lock, one element at a
    // time; a path repeated in preferences is queued once, because its second copy finds the first
    // already pending.
    synchronized(queue) {
      newFields.forEach { queue.pending.add(it) }
    }
    app.partialFileHandler.processNext()
    // An empty list leaves the initialized flag as it was rather than clearing it.
    if (list.isNotEmpty()) {
      isDeviceManagerInitialized = true
    }
    toolkitScsiManager.updateDevices(list)
    eventBus.post(BaseApplication.DeviceEvent2.DevicesFound(list))
  }

  override fun getResources(): Resources {
    return context.resources
  }

  /**
   * Nothing runs until subscription. The steps close the listed SDK devices, clean the SDK, detach
   * and unregister the listener, reset state and call onDeviceEjected, so detach observers fire;
   * the Single then emits true and runs pendingAction once.
   */
  fun cleanUpDeviceManager(): Single<Boolean> {
    return Single.fromCallable {
      isDeviceReady = true
      // Lists devices of type UNKNOWN_DEVICE and lets DeviceCloser close each one returned.
      DeviceManager.device_list(StorageSDKDevice.DEVICE_TYPE.UNKNOWN_DEVICE, DeviceCloser)
      DeviceManager.cleaning(context)
      deviceListener.callbacks = null
      deviceListener.disposable?.dispose()
      deviceListener.disposable = null
      DeviceManager.listener_unregister(deviceListener)
      prefs.resetSerialAndModel()
      isDeviceManagerInitialized = false
      onDeviceEjected()
      true
    }.doOnSuccess {
      pendingAction?.run()
      pendingAction = null
    }
  }

  /**
   * True while any USB device is attached, whether or not the SDK has opened it.
   */
  fun isDriveAttached(): Boolean = manager.deviceList.isNotEmpty()

  /**
   * Single.just captures the flag when this method is called, not when the Single is subscribed.
   */
  fun observeDeviceManagerInitialized(): Single<Boolean> {
    return Single.just(isDeviceManagerInitialized)
  }

  @SuppressLint("CheckResult")
  fun initializeUsbDevice() {
    // Re-entry guard: a live earlier subscription makes this a no-op, and once it is disposed a
    // new attempt starts.
    if (initDisposable != null && !initDisposable!!.isDisposed) return
    Timber.i("initializeUsbDevice called")
    // A non-null device records the boot time and waits for the permission result. A null device,
    // which includes a failed observable, registers the permission receiver and re-initializes the
    // SCSI manager instead.
    initDisposable = toolkitScsiManager.observeUsbDevice().subscribe(BiConsumer { device, t ->
      if (device != null) {
        prefs.prefs.edit().putLong("PREFS_KEY_BOOT_TIME", System.currentTimeMillis()).apply()
        toolkitScsiManager.observeTarget(device).subscribe(PermissionResultConsumer(this))
        return@BiConsumer
      }
      context.registerReceiver(PermissionResultReceiver(this), IntentFilter().also { it.addAction("com.selnobex.tote.USB_PERMISSION") })
      toolkitScsiManager.init(context)
    })
  }

  /**
   * Succeeds at the next ejection of the drive.
   */
  fun observeDriveDetached(): Single<Unit> = detachSubject.firstOrError()

  /**
   * Shared by cleanup and a denied permission: resets the clipboard and serial/model, posts a
   * disconnect event, refreshes SCSI state and cancels two notification ids.
   */
  fun onDeviceEjected() {
    Timber.w("handleLaunchIntent onDeviceEjected")
    toolkitDatabaseManager.open()
    fileClipBoard.reset()
    prefs.resetSerialAndModel()
    eventBus.post(BaseApplication.DeviceEvent2.DeviceDisconnectedEvent())
    toolkitScsiManager.refresh()
    toolkitDatabaseManager.close()
    notificationProvider.cancelNotification(11111, notificationManager)
    notificationProvider.cancelNotification(22, notificationManager)
    // A PublishSubject delivers only to current subscribers, so observeDriveDetached callers must
    // subscribe before the ejection to see it.
    detachSubject.onNext(Unit)
  }

  /**
   * Title and message use prefs.deviceName; contextNew is used only for the SDK notification, and
   * everything else uses the manager's context.
   */
  fun showNotification(contextNew: Context) {
    val mTitle = context.getString(R.string.device_name, prefs.deviceName)
    val message = context.getString(R.string.label_my_tote_connected, prefs.deviceName)
    val notifyIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.setPackage(null)?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    val piMainActivity = PendingIntent.getActivity(context, 0, notifyIntent, 0)
    val builder = notificationProvider.createNotification(mTitle, message, pendingIntent = piMainActivity, notificationManager = notificationManager)

    // The app's own notification (id 1) is posted only when initialized and ready, but the SDK
    // always receives the built notification.
    if (isDeviceManagerInitialized && isReady())
      notificationManager.notify(1, builder.build())
    StorageSDKNotifications.initialize(contextNew, builder.build())
  }

  /**
   * Captures the device map when the getter is read; an empty map emits an empty list without
   * calling the SDK.
   */
  private class DeviceListSubscribe(private val map: HashMap<String, UsbDevice>) : SingleOnSubscribe<List<StorageSDKDevice>> {

    override fun subscribe(emitter: SingleEmitter<List<StorageSDKDevice>>) {
      if (map.isEmpty()) {
        emitter.safeOnSuccess(emptyList())
      } else {
        DeviceManager.device_list(StorageSDKDevice.DEVICE_TYPE.USB_DEVICE, DeviceListCallback(emitter))
      }
    }

    private class DeviceListCallback(private val emitter: SingleEmitter<List<StorageSDKDevice>>) : DeviceManager.StorageSDKDeviceListResult {

      /**
       * The error value is consulted only when the array is null; any non-null array succeeds, and
       * an empty array becomes an empty list.
       */
      override fun onList(error: StorageSDKError, devices: Array<StorageSDKDevice>?) {
        if (devices != null) {
          if (devices.isNotEmpty()) {
            emitter.safeOnSuccess(devices.asList())
          } else {
            emitter.safeOnSuccess(emptyList())
          }
        } else {
          emitter.safeOnError(DeviceException(error))
        }
      }
    }
  }

  companion object {

    /**
     * true marks the drive connected, while false also resets the clipboard and opens the
     * database. Either way, any serial and model saved by onError are written back once and
     * cleared, and then ConnectingState is posted.
     */
    fun updateConnectionState(self: ExternalDriveManager, state: Boolean) {
      self.isDeviceReady = !state
      if (!state) {
        self.fileClipBoard.reset()
        self.toolkitDatabaseManager.open()
      }
      self.savedDeviceName?.let { self.prefs.serialNumber = it }
      self.savedDeviceName = null
      self.savedDeviceLabel?.let { self.prefs.modelNumber = it }
      self.savedDeviceLabel = null
      self.eventBus.post(BaseApplication.DeviceEvent2.ConnectingState(state))
    }
  }
}
