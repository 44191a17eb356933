/*
 * Click callback that asks the item listener to open FileUtils.sdCardPath as a folder; the path is
 * read at click time.
 */
package app.ui.listeners.navigation

import android.view.View
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.utils.file.FileUtils

class NavigationVolumeSelectHandler(private val navigationView: NavigationView) : (View) -> Unit {
    override fun invoke(it: View) {
        navigationView.itemClickedListener?.onFolderSelected(FileUtils.sdCardPath)
    }
}
