/*
 * Publishes the playback position for the current song and reschedules itself on the main handler.
 * Items under 3000 ms are reported in milliseconds and polled every 10 ms. Longer items are
 * reported in whole seconds every 500 ms.
 */
package app.backup.restore

import app.audio.metadata.PlaybackStateEvent
import com.selnobex.tote.services.MusicService

class PlaybackProgressRunnable(val service: MusicService) : Runnable {
    override fun run() {
        // Precondition: exoPlayer must be set, since the !! calls throw otherwise.
        val totalDuration = MusicService.exoPlayer?.duration!!
        val UPDATE_FREQUENCY_AUDIO_NOTIFICATION_MS_SHORT_AUDIO = 3000L
        // Example: a 2500 ms clip gets a 10 ms delay, and a 240000 ms track gets 500 ms.
        val delay = if (totalDuration < UPDATE_FREQUENCY_AUDIO_NOTIFICATION_MS_SHORT_AUDIO) {
            10L
        } else {
            500L
        }

        val currentPos = if (MusicService.exoPlayer?.duration!! < UPDATE_FREQUENCY_AUDIO_NOTIFICATION_MS_SHORT_AUDIO) {
            MusicService.exoPlayer!!.currentPosition
        } else {
            MusicService.exoPlayer!!.currentPosition / 1000
        }

        val duration = if (MusicService.exoPlayer?.duration!! < UPDATE_FREQUENCY_AUDIO_NOTIFICATION_MS_SHORT_AUDIO) {
            MusicService.exoPlayer!!.duration
        } else {
            MusicService.exoPlayer!!.duration / 1000
        }

        // Truncation happens before scaling: raw 65432 gives 65, then 65000. Short items are
        // already in milliseconds and are stored as they are.
        service.audioQueueHelper.progress = if (totalDuration < UPDATE_FREQUENCY_AUDIO_NOTIFICATION_MS_SHORT_AUDIO) {
            currentPos.toInt()
        } else {
            currentPos.toInt() * 1000
        }

        service.eventBus.post(PlaybackStateEvent(audioQueueItem = MusicService.currentSong,
                duration = duration.toInt(), progress = currentPos.toInt(),
                isLesthanThreeSec = MusicService.exoPlayer?.duration!! < UPDATE_FREQUENCY_AUDIO_NOTIFICATION_MS_SHORT_AUDIO))

        // Removes every pending callback and message on the handler, so only this repost stays
        // queued.
        MusicService.mainHandler!!.removeCallbacksAndMessages(null)
        MusicService.mainHandler!!.postDelayed(this, delay)
    }
}
