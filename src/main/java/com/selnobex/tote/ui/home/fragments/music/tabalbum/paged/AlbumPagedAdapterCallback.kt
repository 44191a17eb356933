package com.selnobex.tote.ui.home.fragments.music.tabalbum.paged

import android.view.View
import app.media.songs.AlbumItem
import io.reactivex.Single

/**
 * Both callbacks return a Single of Boolean rather than a plain result.
 */
interface AlbumPagedAdapterCallback {
    fun onAlbumMenuClick(view: View, album: AlbumItem): Single<Boolean>
    fun setAlbumSelected(album: AlbumItem, selected: Boolean): Single<Boolean>
}
