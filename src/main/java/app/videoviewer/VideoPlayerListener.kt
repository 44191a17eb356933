/*
 * Reacts to the video player's state changes and errors by updating the viewer activity's screen.
 * Loading states show a spinner, and the ready state clears loading and error views and, if
 * playback is set to start, pauses music once, watches the headset and requests audio focus. The
 * end of a video rewinds and pauses it. An error shows the corrupted message or a placeholder,
 * then logs, closes or hands the video to another app, and any exception while handling it closes
 * the screen with a toast.
 */
package app.videoviewer

import android.view.View
import app.audio.metadata.MusicActions
import app.ext.isOreoOrLater
import app.ext.sendMusicServiceAction
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity
import com.yariksoffice.lingver.Lingver
import timber.log.Timber
import java.io.EOFException

class VideoPlayerListener(private val activity: VideoViewerActivity) : Player.EventListener {

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onLoadingChanged(flag: Boolean) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Idle is treated like buffering, so the spinner and message stay up until the player
            // is ready.
            Player.STATE_IDLE -> {
                activity.binding.progress.visibility = View.VISIBLE
                activity.binding.bufferingVideoMessage.visibility = View.VISIBLE
            }
            Player.STATE_BUFFERING -> {
                activity.binding.progress.visibility = View.VISIBLE
                activity.binding.bufferingVideoMessage.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                // While music holds the controls it is paused once, and only while the player is
                // set to play when ready.
                if (activity.audioVideoRemoteControlHelper.shuffleEnabled) {
                    if (activity.binding.videoView.getPlayer()?.getPlayWhenReady() == true) {
                        activity.sendMusicServiceAction(MusicActions.ACTION_PAUSE)
                        activity.audioVideoRemoteControlHelper.shuffleEnabled = false
                    }
                }
                // Headset receiver registration and, on Oreo or later, the audio focus request
                // happen only when playback is set to start, not when the video is ready but
                // paused.
                if (activity.binding.videoView.getPlayer()?.getPlayWhenReady() == true) {
                    activity.registerReceiver(activity.headsetPlugReceiver, VideoViewerActivity.HEADSET_PLUG_FILTER)
                    isOreoOrLater { activity.audioFocusHelper?.requestAudioFocus(activity) }
                }
                // Hiding the image and the corrupt message here clears views that an earlier error
                // may have shown.
                activity.binding.progress.visibility = View.GONE
                activity.binding.bufferingVideoMessage.visibility = View.GONE
                activity.binding.imageView.visibility = View.GONE
                activity.binding.corruptVideoMessage.visibility = View.GONE
            }
            Player.STATE_ENDED -> {
                // Rewinding to 0 and clearing play-when-ready leaves the video paused at its start
                // instead of replaying.
                activity.binding.videoView.getPlayer()?.seekTo(0)
                activity.binding.videoView.getPlayer()?.setPlayWhenReady(false)
            }
            else -> {
            }
        }
    }

    override fun onRepeatModeChanged(value: Int) {
    }

    override fun onShuffleModeEnabledChanged(flag: Boolean) {
    }

    override fun onSeekProcessed() {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        try {
            // A missing message fails here and is handled as a corrupted video below
            if (error.cause?.message?.lowercase(Lingver.getInstance().locale)!!.contains("top bit not zero")) {
                activity.binding.corruptVideoMessage.visibility = View.VISIBLE
            } else {
                // Other errors swap the video for a placeholder image and clear the loading
                // indicators before choosing what to do next.
                activity.binding.imageView.visibility = View.VISIBLE
                activity.binding.progress.visibility = View.GONE
                activity.binding.bufferingVideoMessage.visibility = View.GONE
                activity.binding.imageView.setImageResource(R.drawable.ic_image_placeholder)

                when {
                    // Example: an EOFException on an http Uri is only logged. The same exception
                    // on an https Uri reaches the last branch and opens the video in an external
                    // app. A 404 response closes the viewer.
                    error.sourceException is EOFException && activity.mediaUri?.scheme ?: null == "http" -> Timber.w("EOFException for video play")
                    error.sourceException is HttpDataSource.InvalidResponseCodeException && (error.sourceException as HttpDataSource.InvalidResponseCodeException).responseCode == 404 -> activity.finish()
                    else -> activity.openWithExternalApp()
                }
            }
        } catch (exception: java.lang.NullPointerException) {
            activity.showToast(activity.getString(R.string.video_corrupted_message))
            activity.finish()
        } catch (exception: java.lang.IllegalStateException) {
            activity.showToast(activity.getString(R.string.video_corrupted_message))
            activity.finish()
        } catch (exception: Exception) {
            activity.showToast(activity.getString(R.string.video_corrupted_message))
            activity.finish()
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPositionDiscontinuity(value: Int) {
    }
}
