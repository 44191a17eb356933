/*
 * Settings click callback that forwards any click to onVolumeInfoClicked; nothing happens while
 * the navigation view has no item listener.
 */
package app.ui.listeners.navigation

import android.view.View
import com.selnobex.tote.ui.customView.drawer.NavigationView

class NavigationSettingsClickHandler(private val navigationView: NavigationView) : (View) -> Unit {
    override fun invoke(it: View) {
        navigationView.itemClickedListener?.onVolumeInfoClicked()
    }
}
