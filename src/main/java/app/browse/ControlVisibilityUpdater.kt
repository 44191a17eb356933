/*
 * Syncs home screen controls with whether the bottom navigation should appear. Drawer arrow and
 * label follow that flag; the bottom navigation container is shown and raised only when the flag
 * holds and both share and paste containers are GONE, otherwise it and the media sorting container
 * are hidden.
 */
package app.browse

import android.view.View
import app.ext.setVisible
import com.selnobex.tote.ui.home.HomeActivity

class ControlVisibilityUpdater(private val homeActivity: HomeActivity) : Runnable {
    override fun run() {
        homeActivity.binding.navigationView.let { navigationView ->
            val isDeviceConnected = homeActivity.shouldShowBottomNav()
            navigationView.binding?.let { binding ->
                binding.progressBinding?.arrowNext?.setVisible(isDeviceConnected)
                binding.analyzeBinding?.label?.setVisible(isDeviceConnected)
            }
        }
        val isPasteSelectorVisible = homeActivity.shouldShowBottomNav() &&
                homeActivity.binding.shareControlContainer.visibility == View.GONE &&
                homeActivity.binding.pasteControlContainer.visibility == View.GONE
        if (isPasteSelectorVisible) {
            homeActivity.binding.containerBottomNav.setVisibility(View.VISIBLE)
            homeActivity.binding.containerBottomNav.bringToFront()
            // Media sorting is refreshed only on the visible branch; the other branch hides it
            // outright.
            homeActivity.refreshMediaSorting()
        } else {
            homeActivity.binding.containerBottomNav.setVisibility(View.GONE)
            homeActivity.binding.mediaSortingContainer.setVisible(false)
        }
    }

}
