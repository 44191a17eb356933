/*
 * Immutable event value holding whether audio is playing as a Boolean.
 */
package app.audio.metadata

data class RemoteControlEvent(val isAudioPlaying: Boolean)
