package app.music.artist

import app.ext.safeOnSuccess
import com.selnobex.tote.utils.musicutil.Artist
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Builds one Artist per key of audioList, in the order toList returns the keys, each carrying that
 * key's song list.
 */
class ArtistListSource(val audioList: LinkedHashMap<String, MutableList<Audio>>) : SingleOnSubscribe<ArrayList<Artist>> {
    override fun subscribe(emitter: SingleEmitter<ArrayList<Artist>>) {
        val sourceList = ArrayList<Artist>()
        for (key in audioList.keys.toList()){
            val artist = Artist("", ArrayList<Audio>())
            artist.name = key
            with(artist){
                this.songs = audioList[key] as ArrayList<Audio>
            }
            sourceList.add(artist)
        }

        val filterList = sourceList.filter {
            it.name.isNotEmpty()
        }
        // Entries with an empty name are included; the adapters show them with the unknown-artist
        // label.
        emitter.safeOnSuccess(sourceList)
    }
}
