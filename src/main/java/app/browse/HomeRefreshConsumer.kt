/*
 * For each Boolean, whatever its value, shows the disconnected state if a view is attached, then
 * refreshes the SCSI manager.
 */
package app.browse

import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Consumer

/**
 * Home refresh consumer.
 *
 * @param viewModel
 */
class HomeRefreshConsumer(
    private val viewModel: HomeViewModel
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        viewModel.view?.showDeviceDisconnected()
        viewModel.externalDriveManager.toolkitScsiManager.refresh()
    }
}
