package com.selnobex.tote.ui.home.fragments.music.tabartist

import com.selnobex.tote.ui.base.MvvmView

/**
 * View contract for the artist tab.
 */
interface FragmentArtistView: MvvmView {
}
