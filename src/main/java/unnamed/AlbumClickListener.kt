/*
 * Both modes route a click to the owning AlbumDetailFragment's event bus: mode 0 posts a play
 * event, and mode 1 posts an options event that carries the album's songs and name. Each mode
 * checks the song list first.
 */
package unnamed

import android.view.View
import android.widget.Toast
import app.audio.metadata.AlbumOptionsEvent
import app.audio.metadata.AlbumPlayEvent
import app.music.albumgrid.AlbumDetailFragment
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Album

/**
 * Click handler for an album; [mode] selects which event is posted.
 * An album without songs only shows a hint instead.
 */
class AlbumClickListener(
    @JvmField val mode: Int,
    @JvmField val owner: Any,
    @JvmField val album: Any
) : View.OnClickListener {
    /**
     * The clicked view is not read. The owner and album are held as Any and cast on every click,
     * so a wrong type throws ClassCastException here. The toast takes its context from the
     * fragment's options button.
     */
    override fun onClick(view: View) {
        // Any mode other than 0 or 1 throws NullPointerException when clicked.
        when (mode) {
            0 -> if ((album as Album).songs.isEmpty()) {
                Toast.makeText(
                    (owner as AlbumDetailFragment).binding.optionsButton.context,
                    owner.resources.getString(R.string.no_music),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                (owner as AlbumDetailFragment).eventBus.post(AlbumPlayEvent(album))
            }
            // The options event is anchored to the fragment's options button, whichever view was
            // clicked.
            1 -> if((album as Album).songs.isEmpty()){
                        Toast.makeText((owner as AlbumDetailFragment).binding.optionsButton.context,owner.resources.getString(
                            R.string.no_music), Toast.LENGTH_SHORT).show()
            }else {
                (owner as AlbumDetailFragment).eventBus.post(
                    AlbumOptionsEvent(
                        owner.binding.optionsButton,
                        (album as com.selnobex.tote.utils.musicutil.Album).songs,
                        album.name)
                )
            }
            else -> throw NullPointerException()
        }
    }

}
