package com.selnobex.tote.ui.home.fragments.music.tabartist.paged

import android.view.View
import app.media.songs.Album2
import io.reactivex.Single

/**
 * Callbacks from the artist list adapter to its host.
 */
interface ArtistPagedAdapterCallback {
    /**
     * Flips the favourite state of an artist entry given as an album; the returned Single emits the
     * outcome.
     */
    fun toggleArtistFavorite(album: Album2, isFavor:Boolean): Single<Boolean>

    fun showArtistOptions(view: View, album: Album2): Single<Boolean>
}
