/*
 * Appends the built albums to the fragment's grid adapter and redraws it. Nothing happens when no
 * adapter exists, and adapter exceptions are only logged.
 */
package app.music.albumlist

import com.selnobex.tote.utils.musicutil.Album
import io.reactivex.functions.Consumer
import timber.log.Timber

class AlbumListConsumer(private val fragment: AlbumsFragment) : Consumer<ArrayList<Album>> {
    override fun accept(t: ArrayList<Album>) {
        fragment.albumAdapter?.let { adapter ->
            try {
                adapter.albums.addAll(t)
                adapter.notifyDataSetChanged()
            }
            catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
