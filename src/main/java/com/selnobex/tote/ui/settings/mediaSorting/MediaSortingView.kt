package com.selnobex.tote.ui.settings.mediaSorting

import com.selnobex.tote.ui.base.MvvmView

/**
 * This view adds no calls beyond MvvmView; the screen drives itself.
 */
interface MediaSortingView: MvvmView {
}
