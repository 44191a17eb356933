/*
 * Injectable BaseViewModel for FragmentAudioView that adds no members of its own.
 */
package app.music.tracks

import app.ui.base.BaseViewModel
import javax.inject.Inject
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudioView

class TrackListFragment @Inject constructor() : BaseViewModel<FragmentAudioView>() {

}
