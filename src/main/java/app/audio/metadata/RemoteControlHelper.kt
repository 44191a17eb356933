package app.audio.metadata

/**
 * Both flags start off, and this class keeps them only in memory.
 */
class RemoteControlHelper {
    var shuffleEnabled: Boolean
    var repeatEnabled: Boolean

    init {
        shuffleEnabled = false
        repeatEnabled = false
    }
}
