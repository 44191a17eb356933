package com.selnobex.tote.ui.musicplayerscreen

import com.selnobex.tote.ui.base.MvvmView

/**
 * View for the music player screen; the presenter only asks it to close.
 */
interface MusicPlayerView : MvvmView {
    fun closeScreen()
}
