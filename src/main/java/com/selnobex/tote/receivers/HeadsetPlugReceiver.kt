/*
 * The fields are filled by the app component in init, before any broadcast arrives; onReceive
 * reads only the plug state and the two RemoteControlHelper flags.
 */
package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.audio.metadata.MusicActions
import app.audio.metadata.RemoteControlHelper
import app.audio.metadata.VideoPlayPauseEvent
import app.ext.sendMusicServiceAction
import app.injection.AppComponentHolder
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Registered for ACTION_HEADSET_PLUG while music plays (MusicService) or a video plays
 * (VideoViewerActivity). Unplugging the headset pauses whichever of them holds the media controls.
 */
class HeadsetPlugReceiver : BroadcastReceiver() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var remoteControlHelper: RemoteControlHelper

    init {
        AppComponentHolder.component?.injectHeadsetPlugReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_HEADSET_PLUG) return
        // The sticky broadcast delivered on registration reports the current state, not a change.
        if (isInitialStickyBroadcast) return
        // ACTION_HEADSET_PLUG reports state 0 for unplugged and 1 for plugged; a missing extra
        // reads as -1, so only an unplug goes on.
        if (intent.getIntExtra("state", -1) != 0) return
        // repeatEnabled is tested first, so when both flags are set only the video is paused; with
        // neither flag set, nothing happens.
        if (remoteControlHelper.repeatEnabled) {
            eventBus.post(VideoPlayPauseEvent(false))
        } else if (remoteControlHelper.shuffleEnabled) {
            context.sendMusicServiceAction(MusicActions.ACTION_PAUSE)
        }
    }
}
