package app.audio.metadata

import android.view.View

import com.selnobex.tote.utils.musicutil.Audio

/**
 * Carries the anchor view and the songs behind an overflow tap; subFolder may be null.
 */
data class AlbumOptionsEvent(
    val anchor: View, val songs: ArrayList<Audio>,
    val subFolder: String?
)
