/*
 * Turns device connection events from the EventBus into welcome-screen updates and keeps the
 * stored serial and model numbers in step with them. The model listens only between attachView and
 * onPause: it registers after the base attach and unregisters after the base pause has cleared the
 * view, so every view call is null-safe. A failed connection saves the stored numbers into two
 * fields and then clears them, and a later ConnectingState writes them back.
 */
package app.ui.welcome

import android.content.Context
import app.cache.DeviceConnectionException
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.welcome.WelcomeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

class ItemViewModel @Inject constructor(
    private val prefsUtils: PrefsUtils,
    private val eventBus: EventBus,
    context: Context
) : BaseViewModel<WelcomeView>() {


    override fun attachView(view: WelcomeView) {
        super.attachView(view)
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * Holds the stored serial number, while lastSerialNumber holds the model number, both saved
     * when a connection fails. Neither is ever cleared, so a ConnectingState restores the last
     * saved pair even after several failures.
     */
    private var lastDeviceName: String? = null
    private var lastSerialNumber: String? = null


    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(deviceEvent2: BaseApplication.DeviceEvent2) {
        Timber.w("handleLaunchIntent $deviceEvent2")
        if (deviceEvent2 is BaseApplication.DeviceEvent2.Disconnected) {
            view?.showConnecting()
        }  else if(deviceEvent2 is BaseApplication.DeviceEvent2.Failed){
            //device connection failed

            if (deviceEvent2.error !is DeviceConnectionException)
                // Shown only for errors other than DeviceConnectionException; the
                // failed-connection UI below appears in both cases.
                view?.showToast(R.string.message_tote_connection_failed)

            // Empty stored values leave the saved field unchanged, so a failure after a reset does
            // not overwrite the earlier pair.
            if (prefsUtils.serialNumber.isNotEmpty())
                lastDeviceName = prefsUtils.serialNumber

            if (prefsUtils.modelNumber.isNotEmpty())
                lastSerialNumber = prefsUtils.modelNumber

            prefsUtils.resetSerialAndModel();

            Timber.w("handleLaunchIntent  $lastDeviceName ${prefsUtils.serialNumber} $deviceEvent2")

            view?.showConnectionFailed();
            view?.showWelcomeImage();

        }else if(deviceEvent2 is BaseApplication.DeviceEvent2.DevicesFound){

            Timber.d("Getting SerialNumber called from welcomeViewModel")

            // An empty device list is handled like a failure and clears the stored numbers.
            if (deviceEvent2.devices.isNotEmpty()) {
                // Registered users go straight to home; others are first asked for storage
                // permission.
                if (prefsUtils.isRegistered) {
                    view?.requestHomeWithPermission(1, false)
                } else {
                    view?.requestStoragePermission();
                }
            } else {
                view?.showToast(R.string.message_no_device_found)
                prefsUtils.resetSerialAndModel();
                view?.showConnectionFailed();
                view?.showWelcomeImage();
            }
        }
        else if(deviceEvent2 is BaseApplication.DeviceEvent2.DeviceConnectedEvent){
            prefsUtils.resetSerialAndModel()

            view?.showConnectionFailed();
            view?.showWelcomeImage();


        }
        else if(deviceEvent2 is BaseApplication.DeviceEvent2.ConnectingState){
            Timber.d("Joy Drive connection after change " + deviceEvent2.enabled)

            // Restores the pair saved on Failed before the UI switches according to the enabled
            // flag.
            lastDeviceName?.let {
                prefsUtils.serialNumber = it
            }

            lastSerialNumber?.let {
                prefsUtils.modelNumber = (it)
            }

            Timber.w("2. handleLaunchIntent  $lastDeviceName ${prefsUtils.serialNumber} $deviceEvent2")
            if(deviceEvent2.enabled) {
                view?.showConnecting()
            }else {
                view?.showConnectionFailed()
            }

        }
        else if(deviceEvent2 is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent){
            prefsUtils.resetSerialAndModel()

            view?.showConnectionFailed();
            view?.showWelcomeImage();

        }

    }
}
