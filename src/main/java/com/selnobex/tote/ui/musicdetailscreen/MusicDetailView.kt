package com.selnobex.tote.ui.musicdetailscreen

import com.selnobex.tote.ui.base.MvvmView

/**
 * View for the music detail screen; the view model only asks it to close.
 */
interface MusicDetailView : MvvmView {
    fun closeScreen()
}
