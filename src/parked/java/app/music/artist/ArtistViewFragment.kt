package app.music.artist

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtistView

/**
 * Adds nothing of its own to BaseViewModel; it only fixes the type parameter.
 */
class ArtistViewFragment : BaseViewModel<FragmentArtistView>(){

}
