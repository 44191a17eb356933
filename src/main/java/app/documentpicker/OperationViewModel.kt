/*
 * Connects a DocumentView to device events, storage-permission requests, storage statistics and
 * the local storage root. Device events come in on the main thread through the EventBus-subscribed
 * handler and become view resets, progress hiding or device-list updates. The view is nullable, so
 * each of those calls is skipped when no view is attached. Permission and statistics work run as
 * Rx chains kept in disposables. Their results go to StoragePermissionConsumer and
 * DocumentViewUpdateAction, which are both given this view model. openLocalRoot points
 * FolderNavigator back at the external storage path.
 */
package app.documentpicker

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.res.Resources
import app.browse.FolderNavigator
import app.cache.AppConstant
import app.cache.PrefsUtils
import app.ext.addDisposable
import app.ext.ioToMainObservable
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.BaseApplication.DeviceEvent2
import com.selnobex.tote.ui.documentpicker.DocumentView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

class OperationViewModel @Inject constructor(var folderNavigator: FolderNavigator,
                         var eventBus: EventBus,
                         var rxPermissions: RxPermissions,
                         resources: Resources,
                         var prefsUtils: PrefsUtils,
                         val context: Context): BaseViewModel<DocumentView>() {

    /**
     * EventBus delivers DeviceEvent2 instances here on the main thread, but only while this object
     * is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: DeviceEvent2) {
            when (event) {
                is DeviceEvent2.Disconnected -> {
                    view?.resetNavigationView()
                    Timber.i("No External Devices found")
                }
                is DeviceEvent2.Failed -> {
                    // A failure resets the view only when its error carries a non-empty message. A
                    // null or empty message leaves the view unchanged.
                    if ((event.error.message?.length ?: 0) > 0) {
                        view?.resetNavigationView()
                    }
                }
                is DeviceEvent2.DevicesFound -> {
                    Timber.i("Connected Device list received")
                    view?.onDevicesConnected(event.devices.toMutableList())
                }
                is DeviceEvent2.DeviceConnectedEvent -> {
                 // The event's disconnectedDevices list goes to the view as a mutable copy.
                 view?.onDevicesDisconnected(event.disconnectedDevices.toMutableList())
                }
                is DeviceEvent2.ConnectingState -> {
                    // A disabled connecting state resets navigation, and an enabled one hides the
                    // progress indicator.
                    if (!event.enabled) {
                        view?.resetNavigationView()
                    } else if (event.enabled) {
                        view?.hideProgress()
                    }
                }
                else -> {}
            }
    }
    /**
     * Asks for both storage permissions; the answer goes to StoragePermissionConsumer.
     */
    fun requestStoragePermission() {
        // The subscription is added to disposables, so it is tied to this view model's disposal.
        disposables.addDisposable(rxPermissions.request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
            .ioToMainObservable()
            .subscribe(StoragePermissionConsumer(this)))
    }

    /**
     * Sums the sizes of the volumes off the main thread and hands the totals to the view.
     */
    fun setupStorageStats(volumes: List<StorageSDKVolume>) {
        // The LongRef holders let the io-thread lambda add into shared totals.
        // DocumentViewUpdateAction reads the same holders on the main thread, after the
        // Completable finishes. For example, volumes with sizeTotal 32 and 64 give
        // totalSize.element 96.
        val totalSize = Ref.LongRef()
        val freeSize = Ref.LongRef()
        val usedSize = Ref.LongRef()
        // The summing runs on Schedulers.io() and the update is observed on the main thread. An
        // empty list completes with all three totals at zero.
        disposables.addDisposable(Completable.fromAction {
            volumes.forEach {
                totalSize.element += it.sizeTotal
                freeSize.element += it.sizeFree
                usedSize.element += it.sizeUsed
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DocumentViewUpdateAction(this, totalSize, freeSize, usedSize)))
    }

    /**
     * Clearing first drops earlier navigation state, so the navigator starts fresh at the external
     * storage root.
     */
    fun openLocalRoot(){
        folderNavigator.clear()
        folderNavigator.open(StorageSDKFileSource.javaIOSource(AppConstant.externalStoragePath))
    }
}
