/*
 * Defines what a music browser screen must be able to show: a progress indicator, a list of Audio
 * items or an empty state, and a sort menu marked with the active MediaIndex. It extends MvvmView
 * and also exposes a nullable LifecycleOwner, along with a call that ties its binding to that
 * lifecycle.
 */
package com.selnobex.tote.ui.home.fragments.music.musicbrowser

import androidx.lifecycle.LifecycleOwner
import app.sync.folders.MediaIndex
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.musicutil.Audio

interface FragmentMusicBrowserView : MvvmView {
    ///////////////////////////////////////////////////////////////////////////
    // Progress
    ///////////////////////////////////////////////////////////////////////////

    fun showProgress()

    fun hideProgress()

    ///////////////////////////////////////////////////////////////////////////
    // Browser
    ///////////////////////////////////////////////////////////////////////////
    fun showAudios(audios: List<Audio>)

    fun showEmptyState()

    ///////////////////////////////////////////////////////////////////////////
    // Menu Item
    ///////////////////////////////////////////////////////////////////////////

    fun showSortMenu(activeIndex: MediaIndex)

    /**
     * Counterpart of showSortMenu; it takes no index because it only hides the menu.
     */
    fun hideSortMenu()


    ///////////////////////////////////////////////////////////////////////////
    // Other
    ///////////////////////////////////////////////////////////////////////////

    val lifecycleOwner: LifecycleOwner?

    /**
     * Makes the view's binding follow its lifecycle.
     */
    fun setLifecycleOwner()
}
