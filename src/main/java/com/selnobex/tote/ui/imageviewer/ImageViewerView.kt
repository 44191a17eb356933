package com.selnobex.tote.ui.imageviewer

import com.selnobex.tote.ui.base.MvvmView

/**
 * View contract for [ImageViewerActivity].
 */
interface ImageViewerView: MvvmView {
    fun closeScreen()
}
