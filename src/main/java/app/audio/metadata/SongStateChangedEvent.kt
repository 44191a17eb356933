/*
 * Event carrying one flag that reports whether audio is playing.
 */
package app.audio.metadata

data class PlayingStateEvent(val isPlaying: Boolean)
