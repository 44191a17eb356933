package com.selnobex.tote.ui.musicplayerscreen

import com.selnobex.tote.ui.base.MvvmView

/**
 * Marker view for the music player screen; adds nothing to MvvmView.
 */
interface MusicPlayerView : MvvmView
