package com.selnobex.tote.ui.musicdetailscreen

import com.selnobex.tote.ui.base.MvvmView

/**
 * Marker view for the music detail screen; adds nothing to MvvmView.
 */
interface MusicDetailView : MvvmView
