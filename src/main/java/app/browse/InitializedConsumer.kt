/*
 * Consumer for an initialization result that picks the next step for external storage.
 */
package app.browse

import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import io.reactivex.functions.Consumer

class InitializedConsumer<T>(private val homeActivity: HomeActivity) : Consumer<T> {
    override fun accept(t: T) {
        when {
            // True loads drives; false with a drive attached shows connection progress and
            // initializes USB; otherwise the navigation header is clicked.
            t as Boolean -> homeActivity.viewModel.loadExternalDrives()
            homeActivity.viewModel.externalDriveManager.isDriveAttached() -> {
                homeActivity.eventBus.post(FolderFragment.ConnectionProgressEvent(true));
                homeActivity.viewModel.externalDriveManager.initializeUsbDevice()
            }
            else -> homeActivity.binding.navigationView.onHeaderClicked()
        }
    }

}
