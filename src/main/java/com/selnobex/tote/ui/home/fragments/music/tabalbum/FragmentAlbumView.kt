/*
 * An empty view contract that only inherits MvvmView and adds no members.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum

import com.selnobex.tote.ui.base.MvvmView

interface FragmentAlbumView : MvvmView {
}
