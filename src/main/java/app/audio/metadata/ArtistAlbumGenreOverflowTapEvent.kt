package app.audio.metadata

import android.view.View

import com.selnobex.tote.utils.musicutil.Audio

/**
 * Carries the anchor view and the songs behind an overflow tap; folderName may be null.
 */
data class ArtistAlbumGenreOverflowTapEvent(
    val view: View, val audioList: ArrayList<Audio>,
    val folderName: String?
)
