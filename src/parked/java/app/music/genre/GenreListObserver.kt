package app.music.genre

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.databinding2.FileOperationBinding2
import app.music.genre.adapter2.PlaylistListAdapter
import com.selnobex.tote.utils.musicutil.Genre

internal class GenreListObserver(private val fragment: GenreListFragmentRef) : Observer<PagedList<Genre>> {

  override fun onChanged(data: PagedList<Genre>?) {
    // Null or empty data shows the error instead of the list. A null binding skips only the
    // visibility changes.
    if (data != null && !data.isEmpty()) {
      (fragment.playlistsFragment.binding as FileOperationBinding2?)?.layout?.visibility = View.GONE
      (fragment.playlistsFragment.binding as FileOperationBinding2?)?.container?.visibility = View.GONE
      (fragment.playlistsFragment.binding as FileOperationBinding2?)?.list?.visibility = View.VISIBLE
      // Throws ClassCastException unless vm is a PlaylistListAdapter.
      val adapter = fragment.playlistsFragment.vm as PlaylistListAdapter
      adapter.submitList(data)
    } else {
      fragment.playlistsFragment.showError()
    }
  }
}
