/*
 * Injectable view model typed to FragmentAlbumView, adding nothing to BaseViewModel.
 */
package app.music.albumlist

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbumView
import javax.inject.Inject

class AlbumViewFragment @Inject constructor() : BaseViewModel<FragmentAlbumView>() {
}
