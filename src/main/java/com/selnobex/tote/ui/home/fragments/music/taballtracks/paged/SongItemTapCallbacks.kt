/*
 * Receives taps on a song item, long presses along with the item's position, and taps on empty
 * area.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import android.view.View
import app.media.songs.UsbAudioItem

interface SongItemTapCallbacks {
    fun onItemClick(view : View, item: UsbAudioItem)
    fun onItemLongPress(item: UsbAudioItem, position: Int)
    fun onEmptyAreaTap()
}
