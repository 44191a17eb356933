/*
 * Feeds a paged album list into an AlbumListAdapter. A non-empty page shows the list view and
 * submits the page, while a null or empty one switches the fragment to its error state.
 */
package app.music.albumlist

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.media.songs.AlbumItem
import app.music.albumlist2.AlbumListAdapter

class AlbumsObserver(private val fragment: AlbumsFragment, private val adapter: AlbumListAdapter) : Observer<PagedList<AlbumItem>?> {
    override fun onChanged(albums: PagedList<AlbumItem>?) {
        if (albums != null && albums.isNotEmpty()) {
            AlbumsFragment.getBinding(fragment)?.layout?.visibility = View.GONE
            fragment.binding?.container?.visibility = View.GONE
            fragment.binding?.list?.visibility = View.VISIBLE
            // submitList only hands the page to this adapter; it does not attach the adapter to
            // the fragment's list.
            adapter.submitList(albums)
        }
        else {
            fragment.showError()
        }
    }
}
