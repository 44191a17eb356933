package app.audio.metadata

/**
 * Event that reports whether playback is currently buffering.
 */
data class SongBufferEvent(val isBuffering: Boolean)
