/*
 * Turns a genre-to-songs map into a list of Genre objects, one per key in the map's key order, and
 * emits that list through safeOnSuccess.
 */
package app.music.genre

import app.ext.safeOnSuccess
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.Genre
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.TreeMap

internal class GenreListLoader(private val audioList: TreeMap<String, ArrayList<Audio>>) :
    SingleOnSubscribe<ArrayList<Genre>> {

  override fun subscribe(emitter: SingleEmitter<ArrayList<Genre>>) {
    val genreList: ArrayList<Genre> = arrayListOf()
    audioList.keys.toList().forEach {
      val name = ""
      val genre = Genre(name, arrayListOf())
      genre.name = it
      // Keys come from the same map, so the lookup finds a list; the throw only handles the
      // nullable type.
      genre.songs = audioList[it] ?: throw NullPointerException()
      genreList.add(genre)
    }
    val namedGenres: ArrayList<Genre> = arrayListOf()
    genreList.forEach { if (it.name != null) namedGenres.add(it) }
    emitter.safeOnSuccess(genreList)
  }
}
