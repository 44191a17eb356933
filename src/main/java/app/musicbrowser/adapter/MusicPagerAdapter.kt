/*
 * Pager adapter with four fixed pages, each fragment created with an empty Audio list. Titles come
 * from string resources through the optional context, and are empty strings when context is null.
 * instantiateItem records the fragment used at each position so that getRegisteredFragment can
 * return it later. Indices outside 0–3 make getItem and getPageTitle throw
 * IllegalArgumentException.
 */
package app.musicbrowser.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.music.albumlist.AlbumsFragment
import app.music.artist.ArtistsFragment
import app.music.genre.PlaylistsFragment
import app.music.tracks.SongListFragment
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Audio

class MusicPagerAdapter(
    manager: FragmentManager,
    private val context: Context?
) : FragmentPagerAdapter(manager) {
    /**
     * Filled only by instantiateItem, not by getItem. getRegisteredFragment therefore returns null
     * for a position not yet instantiated.
     */
    private val fragments: HashMap<Int, Fragment> = hashMapOf<Int, Fragment>()

    // Returns the fragment already instantiated for the given position, if any
    fun getRegisteredFragment(index: Int): Fragment? {
        return fragments[index]
    }

    /**
     * Must match the branches in getItem and getPageTitle. A larger count would reach their else
     * branches and throw.
     */
    override fun getCount(): Int {
        return 4
    }

    override fun getItem(index: Int): Fragment {
        val fragment = when (index) {
            0 -> {
                SongListFragment.Companion.getInstance(arrayListOf<Audio>(), false)
            }
            1 -> {
                AlbumsFragment.Companion.getInstance(arrayListOf<Audio>())
            }
            2 -> {
                ArtistsFragment.Companion.getInstance(arrayListOf<Audio>())
            }
            3 -> {
                PlaylistsFragment.Companion.getInstance(arrayListOf<Audio>())
            }
            else -> {
                throw IllegalArgumentException("Un supported fragment index")
            }
        }
        return fragment
    }

    override fun getPageTitle(index: Int): CharSequence {
        val title = when (index) {
            0 -> {
                this.context?.getString(R.string.songs) ?: ""
            }
            1 -> {
                this.context?.getString(R.string.albums) ?: ""
            }
            2 -> {
                this.context?.getString(R.string.artists) ?: ""
            }
            3 -> {
                this.context?.getString(R.string.genres) ?: ""
            }
            else -> {
                throw IllegalArgumentException("Un supported fragment index")
            }
        }

        return title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return a fragment the FragmentManager already holds instead of calling
        // getItem, so the map stores the instance actually in use.
        val fragment = super.instantiateItem(container, position) as Fragment

        // Only the first fragment seen for a position is stored; later ones for the same position
        // do not replace it.
        if (!fragments.containsKey(position))
            fragments[position] = fragment

        return fragment
    }
}
