package com.selnobex.tote.ui.home.fragments.music.tabgenre

import com.selnobex.tote.ui.base.MvvmView

/**
 * View contract for the genre tab.
 */
interface FragmentGenreView: MvvmView {
}
