/*
 * Drawer click callback that forwards any click to onHomeSelected; the clicked view is ignored,
 * and nothing happens while no item listener is set.
 */
package app.ui.listeners.navigation

import android.view.View
import com.selnobex.tote.ui.customView.drawer.NavigationView

class NavigationDrawerClickHandler(private val navigationView: NavigationView) : (View) -> Unit {
    override fun invoke(it: View) {
        navigationView.itemClickedListener?.onHomeSelected()
    }
}
