package com.selnobex.tote.ui.home.fragments.music.tabartist.paged

import android.view.View
import app.media.songs.Album2
import h0.a.g

/**
 * Callbacks from the artist list adapter to its host.
 */
interface ArtistPagedAdapterCallback {
    /**
     * Flips the favourite state of an artist entry given as an album; the returned g emits the
     * outcome.
     */
    fun toggleArtistFavorite(album: Album2, isFavor:Boolean): g<Boolean>

    fun showArtistOptions(view: View?, album: Album2?): g<Boolean>
}
