/*
 * Closes the connection-failed screen once devices are found, listening on the EventBus. It
 * registers in attachView and unregisters in onPause, so events arrive only between attaching and
 * the next pause.
 */
package connectionfailed

import app.ui.base.BaseViewModel
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.connectfailed.ConnectionFailedView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectionFailedPresenter @Inject
constructor(private val eventBus: EventBus) : BaseViewModel<ConnectionFailedView>() {
    override fun attachView(mvpView: ConnectionFailedView) {
        super.attachView(mvpView)
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        // Only DevicesFound acts, and only if a view is attached; any other DeviceEvent2 is
        // ignored.
        when (event) {
            is BaseApplication.DeviceEvent2.DevicesFound -> { view?.closeScreen() }
            else -> {}
        }
    }
}
