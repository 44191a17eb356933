/*
 * An empty view model typed to FragmentArtistView, built by constructor injection.
 */
package app.music.artist

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtistView
import javax.inject.Inject

class ArtistViewFragment @Inject constructor() : BaseViewModel<FragmentArtistView>(){

}
