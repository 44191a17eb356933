package com.selnobex.tote.ui.home.fragments.music.tabgenre.paged

import app.media.songs.Artist2
import io.reactivex.Single

/**
 * Callbacks from the genre list adapter to its host.
 */
interface GenreAdapterCallback {
    /**
     * Flips the favourite state of a genre entry, reporting the result through Single.
     */
    fun toggleGenreFavorite(genre: Artist2, isFavor:Boolean): Single<Boolean>
}
