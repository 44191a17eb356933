package app.music.artist

import android.view.View
import androidx.lifecycle.Observer
import app.media.songs.Album2
import androidx.paging.PagedList
import app.music.artist.paged.ArtistListAdapter

class ArtistsObserver<T : Any>(val fragment: ArtistsFragment, val adapter: ArtistListAdapter ) : Observer<T> {
    /**
     * Null or empty data shows the error view. Otherwise the list becomes visible and the layout
     * and container are hidden.
     */
    override fun onChanged(t: T?) {
        val data = t as PagedList<*>?
        data?.let {
            if (it.isEmpty()){
                fragment.showErrorView()
            }
            else{
                fragment.binding?.layout?.visibility = View.GONE
                fragment.binding?.container?.visibility = View.GONE
                fragment.binding?.list?.visibility = View.VISIBLE

                adapter.submitList(it as PagedList<Album2>)
            }
        }
        if (data == null) fragment.showErrorView()

        // Also runs for null data, so the adapter is handed the value in every case.
        adapter.submitList(data as PagedList<Album2>?)
    }
}
