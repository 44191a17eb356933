/*
 * Supplies the main tab fragments to a view pager, mapping each page position to the bottom
 * navigation option whose id equals it and creating a new fragment on each request. The page count
 * is the number of options when multi-tab is enabled, otherwise one. The pager reports the page it
 * shows through setPrimaryItem, which keeps it in currentFragment for callers.
 */
package app.filebrowser.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.documents.list.DocumentFragment
import app.gallery.GalleryFragment
import app.music.browser.MusicBrowserFragment
import com.selnobex.tote.ui.customView.BottomNavigationView
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment

/**
 * Pager adapter for adding main fragments to view pager
 */
// behavior 1: only the current fragment is resumed
class NavigationPagerAdapter(fm: FragmentManager, val isMultiTabEnabled: Boolean) :
    FragmentStatePagerAdapter(fm, 1) {
    /**
     * Lateinit: reading it before the first setPrimaryItem call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentFragment: Fragment
    /**
     * A position that matches no option id falls back to a new FolderFragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        BottomNavigationView.BottomNavigationOption.FOLDERS.id -> FolderFragment.create()
        BottomNavigationView.BottomNavigationOption.MUSIC.id -> MusicBrowserFragment()
        BottomNavigationView.BottomNavigationOption.GALLERY.id -> {
            // The gallery and documents pages get an empty Bundle as arguments.
            GalleryFragment().apply {
                arguments = Bundle()
            }
        }
        BottomNavigationView.BottomNavigationOption.DOCUMENTS.id -> {
            DocumentFragment().apply {
                arguments = Bundle()
            }
        }
        else -> FolderFragment.create()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` is Fragment) {
            this.currentFragment = `object`
        }
    }

    override fun getCount(): Int = when {
        isMultiTabEnabled -> BottomNavigationView.BottomNavigationOption.values().size
        else -> 1
    }
}
