package app.musicplayer.bottomcontrol

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlView
import javax.inject.Inject

/**
 * Presenter for the bottom playback control view.
 */
class PlaybackControlPresenter @Inject constructor() : BaseViewModel<FragmentPlaybackControlView>() {

}
