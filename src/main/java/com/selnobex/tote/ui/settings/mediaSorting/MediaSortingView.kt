package com.selnobex.tote.ui.settings.mediaSorting

import com.selnobex.tote.ui.base.MvvmView

/**
 * The screen drives itself; the presenter only asks it to close.
 */
interface MediaSortingView: MvvmView {
    fun closeScreen()
}
