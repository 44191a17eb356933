/*
 * Hides the layout and container views, shows the list and submits the data to the paged adapter
 * when a non-empty page arrives. Null or empty data shows the fragment's error state instead.
 */
package app.music.genre

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.databinding2.FileOperationBinding2
import app.media.songs.Artist2

internal class GenreListObserver(private val fragment: PlaylistsFragment) : Observer<PagedList<Artist2>> {

  override fun onChanged(data: PagedList<Artist2>?) {
    if (data != null && !data.isEmpty()) {
      (fragment.binding as FileOperationBinding2?)?.layout?.visibility = View.GONE
      (fragment.binding as FileOperationBinding2?)?.container?.visibility = View.GONE
      (fragment.binding as FileOperationBinding2?)?.list?.visibility = View.VISIBLE
      fragment.pagedAdapter.submitList(data)
    } else {
      fragment.showError()
    }
  }
}
