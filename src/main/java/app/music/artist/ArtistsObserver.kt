/*
 * Reacts to each paged list of Album2 rows: an empty or null list shows the fragment's error view,
 * and a non-empty one swaps the layout and container views for the list.
 */
package app.music.artist

import android.view.View
import androidx.lifecycle.Observer
import app.media.songs.Album2
import androidx.paging.PagedList
import app.music.artist.paged.ArtistListAdapter

class ArtistsObserver(val fragment: ArtistsFragment, val adapter: ArtistListAdapter ) : Observer<PagedList<Album2>?> {
    override fun onChanged(t: PagedList<Album2>?) {
        val data = t
        data?.let {
            if (it.isEmpty()){
                fragment.showErrorView()
            }
            else{
                fragment.binding?.layout?.visibility = View.GONE
                fragment.binding?.container?.visibility = View.GONE
                fragment.binding?.list?.visibility = View.VISIBLE

                adapter.submitList(it)
            }
        }
        if (data == null) fragment.showErrorView()

        // Runs in every case, so empty and null lists reach the adapter too, and a non-empty list
        // is submitted twice.
        adapter.submitList(data)
    }
}
