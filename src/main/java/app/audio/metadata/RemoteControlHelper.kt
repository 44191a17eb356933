package app.audio.metadata
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Who holds the media controls: shuffleEnabled is set while music playback is active (MusicService),
 * repeatEnabled while a video plays (VideoViewerActivity). Both flags start off, and this class
 * keeps them only in memory.
 */
@Singleton
class RemoteControlHelper @Inject constructor() {
    var shuffleEnabled: Boolean
    var repeatEnabled: Boolean

    init {
        shuffleEnabled = false
        repeatEnabled = false
    }
}
