/*
 * Appends a loaded genre list to the fragment's adapter and refreshes it. Nothing happens when the
 * adapter is null, and any exception is logged with Timber rather than passed on.
 */
package app.music.genre

import com.selnobex.tote.utils.musicutil.Genre
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class SongAddConsumer(private val fragment: PlaylistsFragment) :
    Consumer<ArrayList<Genre>> {

  override fun accept(genreList: ArrayList<Genre>) {
    val adapter = fragment.adapter
    if (adapter != null) {
      try {
        adapter.genres.addAll(genreList)
        adapter.notifyDataSetChanged()
      } catch (e: Exception) {
        Timber.e(e)
      }
    }
  }
}
