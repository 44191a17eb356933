package app.browse

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.selnobex.tote.ui.home.HomeActivity

/**
 * Drawer listener for the home screen that refreshes the options menu on opening and closing.
 */
class HomeDrawerListener(private val homeActivity: HomeActivity) : DrawerLayout.DrawerListener {
    override fun onDrawerOpened(drawerView: View) {
        homeActivity.invalidateOptionsMenu()
    }

    override fun onDrawerClosed(drawerView: View) {
        homeActivity.invalidateOptionsMenu()
        // Runs the deferred action once the drawer has fully closed, then clears it so it never
        // runs twice.
        homeActivity.pendingAction?.run()
        homeActivity.pendingAction = null
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
