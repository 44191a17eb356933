package app.music.artist

import com.selnobex.tote.utils.musicutil.Artist
import io.reactivex.functions.Consumer
import timber.log.Timber

class ArtistListConsumer<T : Any>(val fragment: ArtistsFragment) : Consumer<ArrayList<Artist>> {
    override fun accept(t: ArrayList<Artist>?) {
        val adapter = fragment.listAdapter
        // Does nothing until the fragment has an adapter. A null list throws inside the try and
        // goes to Timber.e.
        if (adapter != null){
            try {
                // Appends to the current rows rather than replacing them.
                adapter.items.addAll(t!!)
                adapter.notifyDataSetChanged()
            }
            catch (e: Exception){
                Timber.e(e)
            }
        }
    }
}
