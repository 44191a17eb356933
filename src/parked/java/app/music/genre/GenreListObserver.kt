package app.music.genre

import android.view.View
import androidx.lifecycle.Observer
import app.databinding2.FileOperationBinding2
import app.music.genre.adapter2.PlaylistListAdapter
import com.selnobex.tote.utils.musicutil.Genre
import e0.w.f

internal class GenreListObserver(private val fragment: GenreListFragmentRef) : Observer<f<Genre>> {

  override fun onChanged(data: f<Genre>?) {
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
