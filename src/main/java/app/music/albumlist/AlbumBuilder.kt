/*
 * Turns a map from album name to songs into one Album per key, kept in the map's key order, and
 * emits that list as the Single's success value. AudioGrouper builds such maps.
 */
package app.music.albumlist

import com.selnobex.tote.utils.musicutil.Album
import com.selnobex.tote.utils.musicutil.Audio
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AlbumBuilder(private val audioMap: LinkedHashMap<String, MutableList<Audio>>) : SingleOnSubscribe<ArrayList<Album>> {
    override fun subscribe(emitter: SingleEmitter<ArrayList<Album>>) {
        val groupingAlbum = ArrayList<Album>()

        audioMap.keys.toList().forEach { key ->
            val album = Album("", arrayListOf()).apply {
                name = key
                // The cast needs each value to be an ArrayList, which is what AudioGrouper stores.
                songs = audioMap[key] as ArrayList<Audio>
            }
            groupingAlbum.add(album)
        }

        val last = groupingAlbum.filter { it.name != null }

        emitter.safeOnSuccess(groupingAlbum)
    }
}
