/*
 * Event with playback progress, duration, queue item and a flag; numbers default to zero.
 */
package app.audio.metadata

import com.selnobex.tote.utils.musicutil.AudioQueueItem

data class PlaybackStateEvent(
    val progress: Int = 0,
    val audioQueueItem: AudioQueueItem?,
    val duration: Int = 0,
    val isLesthanThreeSec: Boolean = false
)
