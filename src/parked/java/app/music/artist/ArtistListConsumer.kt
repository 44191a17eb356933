package app.music.artist

import com.selnobex.tote.utils.musicutil.Artist
import io.reactivex.functions.Consumer

class ArtistListConsumer<T : Any>(val fragment: ArtistsFragment) : Consumer<ArrayList<Artist>> {
    override fun accept(t: ArrayList<Artist>?) {
        val adapter = fragment.artistAdapter
        // Does nothing until the fragment has an adapter. A null list throws inside the try and
        // goes to q0.a.a.d.c.
        if (adapter != null){
            try {
                // Appends to the current rows rather than replacing them.
                adapter.items.addAll(t!!)
                adapter.notifyDataSetChanged()
            }
            catch (e: Exception){
                q0.a.a.d.c(e)
            }
        }
    }
}
