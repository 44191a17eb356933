/*
 * Volume item click callback that passes the volume held by its item binding to onVolumeSelected
 * on the navigation view's item listener.
 */
package app.ui.listeners.navigation

import android.view.View
import app.databinding2.VolumeItemBaseBinding
import com.selnobex.tote.ui.customView.drawer.NavigationView

class NavigationVolumeClickHandler(
    private val binding: VolumeItemBaseBinding,
    private val navigationView: NavigationView
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The !! throws if the binding's volume is still null when a listener is set.
        navigationView.itemClickedListener?.onVolumeSelected(binding.volume!!)
    }
}
