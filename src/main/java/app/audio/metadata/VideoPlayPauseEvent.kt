/*
 * Event carrying one flag for the video play or pause state.
 */
package app.audio.metadata

data class VideoPlayPauseEvent(val isPlaying: Boolean)
