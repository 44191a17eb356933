/*
 * Dispatches a remote-control command held in RemoteControlReceiver's shared static fields, then
 * clears it. A play/pause request goes to the receiver's event bus as a video event. Otherwise a
 * music action goes to the music service: 1 means play/pause, 2 means next, and any other nonzero
 * value means previous.
 */
package app.playback

import android.content.Context
import app.audio.metadata.MusicActions
import app.audio.metadata.VideoPlayPauseEvent
import app.ext.sendMusicServiceAction
import com.selnobex.tote.receivers.RemoteControlReceiver

class RemoteControlRunnable(private val receiver: RemoteControlReceiver, private val context: Context) : Runnable {

    override fun run() {
        if (RemoteControlReceiver.pendingCommand != 0) {
            if (RemoteControlReceiver.playPauseRequested) {
                receiver.eventBus.post(VideoPlayPauseEvent(true))
            } else if (RemoteControlReceiver.musicActionRequested) {
                val action = when (RemoteControlReceiver.pendingCommand) {
                    1 -> MusicActions.ACTION_PLAY_PAUSE
                    2 -> MusicActions.ACTION_NEXT
                    else -> MusicActions.ACTION_PREVIOUS
                }

                context.sendMusicServiceAction(action)
            }
            // The reset runs even when neither flag is set, so each pending command is handled at
            // most once.
            RemoteControlReceiver.pendingCommand = 0
        }
    }
}
