package app.browse

import android.view.View
import app.ext.setVisible
import com.selnobex.tote.ui.home.HomeActivity

/**
 * Syncs drawer and bottom-bar visibility with the device connection state. When the navigation
 * view's binding is null, the arrow and label are left as they are.
 */
class ControlVisibilityUpdater(private val homeActivity: HomeActivity) : Runnable {
    override fun run() {
        homeActivity.binding.navigationView.let { navigationView ->
            val isDeviceConnected = homeActivity.homeViewModel.isDeviceConnected()
            navigationView.binding?.let { binding ->
                binding.storageUsage?.arrowNext?.setVisible(isDeviceConnected)
                binding.sideNavNoTote?.label?.setVisible(isDeviceConnected)
            }
        }
        // The bottom bar shows only while a device is connected and both the share and paste
        // controls are gone.
        val isPasteSelectorVisible = homeActivity.homeViewModel.isDeviceConnected() &&
                homeActivity.binding.shareControlContainer.visibility == View.GONE &&
                homeActivity.binding.pasteControlContainer.visibility == View.GONE
        if (isPasteSelectorVisible) {
            homeActivity.binding.containerBottomNav.setVisibility(View.VISIBLE)
            homeActivity.binding.containerBottomNav.bringToFront()
            homeActivity.homeController.mediaSorting.refresh()
        } else {
            homeActivity.binding.containerBottomNav.setVisibility(View.GONE)
            // The sorting panel is hidden with the bar, so it never stays open without it.
            homeActivity.binding.mediaSortingContainer.setVisible(false)
        }
    }

}
