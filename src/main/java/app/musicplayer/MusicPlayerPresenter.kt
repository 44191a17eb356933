package app.musicplayer

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerView
import javax.inject.Inject

/**
 * View Model for the Music Player Screen
 */
class MusicPlayerPresenter @Inject constructor() : BaseViewModel<MusicPlayerView>() {

    /**
     * The toolbar's navigation button closes the screen.
     */
    fun onClick() {
        view?.closeScreen()
    }
}
