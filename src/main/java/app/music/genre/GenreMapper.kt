/*
 * Maps a list of audio items to a Genre named after the given Artist2's genre.
 */
package app.music.genre

import app.media.songs.Artist2
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.Genre
import io.reactivex.functions.Function

internal class GenreMapper(private val info: Artist2) : Function<MutableList<Audio>, Genre> {

  override fun apply(inList: MutableList<Audio>): Genre {
    // Throws ClassCastException if the incoming list is not an ArrayList.
    return Genre(info.genre, inList as ArrayList<Audio>)
  }
}
