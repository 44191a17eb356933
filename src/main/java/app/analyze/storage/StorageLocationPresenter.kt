/*
 * Builds the list of storage locations offered to the user as (id, label) pairs and publishes it
 * through volumes. loadVolumes rebuilds the list when a device event arrives on the event bus, or
 * when the observed DatabaseStatus or DefaultStore sends a notice. Listening starts in attachView
 * and stops in onPause, so refreshes only happen between those two calls.
 */
package app.analyze.storage

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.audio.loader.VolumeRepository
import app.cache.DefaultStore
import app.cache.PrefsUtils
import app.errors.ExternalDriveManager
import app.sync.folders.DatabaseStatus
import app.ui.base.BaseViewModel
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.otg.NoOpMvvmView
import com.selnobex.tote.utils.file.FileUtils
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class StorageLocationPresenter @Inject constructor(private val eventBus: EventBus, private val databaseStatus: DatabaseStatus, private val context: Context, private val prefsUtils: PrefsUtils, private val externalDriveManager: ExternalDriveManager,
                               private val sdCardMountReceiver: DefaultStore, private val storageSDKVolumeRepository: VolumeRepository
) : BaseViewModel<NoOpMvvmView>(), Observer {

    /**
     * The ids are 1 for the external drive, 0 for the phone and 2 for the SD card, and entries are
     * added in that order.
     */
    val volumes = MutableLiveData<List<Pair<Int, String>>>()

    override fun attachView(view: NoOpMvvmView) {
        super.attachView(view)
        eventBus.register(this)
        databaseStatus.addObserver(this)
        sdCardMountReceiver.addObserver(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        databaseStatus.deleteObserver(this)
        sdCardMountReceiver.deleteObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectedList(deviceEvent: BaseApplication.DeviceEvent2.DevicesFound) {
        // A null or empty device list leaves the current list as it is.
        if (!deviceEvent.devices.isNullOrEmpty()) {
            loadVolumes()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceEvent2.DeviceConnectedEvent) {
        loadVolumes()
    }

    /**
     * Runs synchronously, because blockingGet waits for the drive's initialization flag and for
     * its volume fetch before the list is published. For example, a ready drive with volumes plus
     * an SD card gives [(1, device name), (0, phone), (2, SD card)]; with neither, the list is
     * only [(0, phone)].
     */
    fun loadVolumes() {
        val list = ArrayList<Pair<Int, String>>()
        // the external drive is only listed once it is initialized and reports volumes
        if (externalDriveManager.isDeviceConnected()) {
            if (externalDriveManager.observeDeviceManagerInitialized().blockingGet()) {
                if (storageSDKVolumeRepository.fetchVolumes().blockingGet().isNotEmpty()) {
                    list.add(Pair(1, prefsUtils.deviceName))
                }
            }
        }
        // The phone entry is listed in every case.
        list.add(Pair(0, context.resources.getString(R.string.label_phone)))
        if (FileUtils.getSdCardDir(context) != null) {
            list.add(Pair(2, context.resources.getString(R.string.lable_sd_card)))
        }
        // setValue delivers the list at once, and postValue also queues the same list for delivery
        // on the main thread.
        volumes.value = list
        volumes.postValue(list)
    }

    override fun update(observable: Observable?, o: Any?) {
        // A DatabaseStatus notice only reloads once the new database is prepared for all volumes,
        // while any DefaultStore notice reloads; notices from other sources are ignored.
        if (observable is DatabaseStatus && observable.isNewDbPreparedForAllVolumes()) {
            loadVolumes()
        } else if (observable is DefaultStore) {
            loadVolumes()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceEvent2.Failed) {
        loadVolumes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceEvent2.ConnectingState) {
        // Only a connecting state whose enabled flag is false triggers a reload.
        if (!deviceEvent.enabled) {
            loadVolumes()
        }
    }

}
