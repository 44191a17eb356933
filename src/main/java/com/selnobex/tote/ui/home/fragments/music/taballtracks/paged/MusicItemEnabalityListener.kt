/*
 * A single query whose Boolean reports whether an item is enabled.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

interface MusicItemEnabalityListener {
    fun isItemEnabled(): Boolean
}
