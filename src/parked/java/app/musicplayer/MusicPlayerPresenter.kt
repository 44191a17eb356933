package app.musicplayer

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerView

/**
 * View Model for the Music Player Screen
 */
class MusicPlayerPresenter : BaseViewModel<MusicPlayerView>() {
}
