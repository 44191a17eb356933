package app.documentpicker

import android.content.Context
import android.content.res.Resources
import app.browse.FolderNavigator
import app.cache.AppConstant
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BaseApplication.DeviceEvent2
import com.selnobex.tote.ui.documentpicker.DocumentView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class OperationViewModel(var folderNavigator: FolderNavigator,
                         var eventBus: EventBus,
                         var rxPermissions: RxPermissions,
                         resources: Resources,
                         var prefsUtils: PrefsUtils,
                         val context: Context): BaseViewModel<DocumentView>() {

    /**
     * Runs on the main thread because every branch touches the view. The view may be detached, so
     * each call is null-safe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: DeviceEvent2) {
            when (event) {
                is DeviceEvent2.Disconnected -> {
                    view?.resetNavigationView()
                    Timber.i("No External Devices found")
                }
                is DeviceEvent2.Failed -> {
                    // A Failed event with a null or empty error message leaves the navigation view
                    // unchanged.
                    if ((event.error.message?.length ?: 0) > 0) {
                        view?.resetNavigationView()
                    }
                }
                is DeviceEvent2.DevicesFound -> {
                    Timber.i("Connected Device list received")
                    view?.onDevicesConnected(event.devices.toMutableList())
                }
                is DeviceEvent2.DeviceConnectedEvent -> {
                 view?.onDevicesDisconnected(event.disconnectedDevices.toMutableList())
                }
                is DeviceEvent2.ConnectingState -> {
                    // A disabled connecting state resets navigation. An enabled one only hides the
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
     * Clears the navigator before opening the local root path as a java.io-backed source.
     */
    fun openLocalRoot(){
        folderNavigator.clear()
        folderNavigator.open(StorageSDKFileSource.javaIOSource(AppConstant.LOCAL_ROOT_PATH))
    }
}
