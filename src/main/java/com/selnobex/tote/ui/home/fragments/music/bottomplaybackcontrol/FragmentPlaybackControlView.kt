/*
 * An empty view contract that only inherits MvvmView and adds nothing else.
 */
package com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol

import com.selnobex.tote.ui.base.MvvmView

interface FragmentPlaybackControlView : MvvmView {
}
