/*
 * Turns a loaded list of songs into an Artist named after the group given at construction.
 */
package app.music.artist

import app.media.songs.Album2
import com.selnobex.tote.utils.musicutil.Artist
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Function

class ArtistMapper(private val artistGroup: Album2): Function<List <Audio>, Artist> {
    override fun apply(songs: List <Audio>): Artist {
        // The incoming list must be an ArrayList at runtime, or this cast throws
        // ClassCastException.
        return Artist(artistGroup.artistName, songs as ArrayList<Audio>)
    }
}
