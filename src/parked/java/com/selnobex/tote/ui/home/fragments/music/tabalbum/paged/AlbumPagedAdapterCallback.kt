package com.selnobex.tote.ui.home.fragments.music.tabalbum.paged

import android.view.View
import app.media.songs.AlbumItem
import h0.a.g

/**
 * Both callbacks return a g of Boolean rather than a plain result.
 */
interface AlbumPagedAdapterCallback {
    fun onAlbumMenuClick(view: View, album: AlbumItem): g<Boolean>
    fun setAlbumSelected(album: AlbumItem, selected: Boolean): g<Boolean>
}
