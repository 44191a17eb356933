/*
 * The counts live in the companion so that they outlive the receiver instance, which may be
 * created anew for each broadcast. One shared main-thread handler holds the pending
 * RemoteControlRunnable, and each press replaces it.
 */
package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import app.audio.metadata.RemoteControlHelper
import app.injection.AppComponentHolder
import app.playback.RemoteControlRunnable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Media button receiver, registered with the AudioManager by MusicService and VideoViewerActivity.
 * Presses of the headset button are counted; once no press has come for [CLICK_WINDOW_MS] the
 * RemoteControlRunnable turns the count into a command (1 play/pause, 2 next, 3 or more previous),
 * or into a video play/pause while a video holds the controls.
 */
class RemoteControlReceiver : BroadcastReceiver() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var remoteControlHelper: RemoteControlHelper

    override fun onReceive(context: Context, intent: Intent) {
        // Injected per broadcast: a receiver from the manifest may be made before the application
        // has built its component.
        AppComponentHolder.component?.injectRemoteControlReceiver(this)
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return
        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        // Each press sends a down and an up event; only the down is counted.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) return
        // Example: two quick presses of the headset hook give pendingCommand 2, and the runnable
        // then sees next. NEXT and PREVIOUS set the count outright, overriding any presses counted
        // before them. Other keys return before the abort, leaving the broadcast to other
        // receivers.
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> pendingCommand++
            KeyEvent.KEYCODE_MEDIA_NEXT -> pendingCommand = 2
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> pendingCommand = 3
            else -> return
        }
        // Both flags are read again on every press, so the runnable sees the state as of the last
        // press.
        playPauseRequested = remoteControlHelper.repeatEnabled
        musicActionRequested = remoteControlHelper.shuffleEnabled
        // A new press restarts the wait, so a double or triple press is handled once.
        handler.removeCallbacksAndMessages(null)
        // removeCallbacksAndMessages(null) above drops every pending runnable on the shared
        // handler, so the runnable of an earlier press never runs, and this one runs 500 ms after
        // this press.
        handler.postDelayed(RemoteControlRunnable(this, context.applicationContext), CLICK_WINDOW_MS)
        // Only an ordered broadcast can be aborted; aborting keeps lower-priority receivers from
        // acting on the same press.
        if (isOrderedBroadcast) abortBroadcast()
    }

    companion object {
        /**
         * Presses counted since the last command was run; 0 when none is pending.
         */
        var pendingCommand = 0

        /**
         * True when a video holds the media controls: the command becomes a video play/pause.
         */
        var playPauseRequested = false

        /**
         * True when music playback holds the media controls: the command goes to MusicService.
         */
        var musicActionRequested = false

        private const val CLICK_WINDOW_MS = 500L

        /**
         * Static and bound to the main looper, so a later press, handled by a new receiver
         * instance, still cancels the runnable that an earlier instance posted.
         */
        private val handler = Handler(Looper.getMainLooper())
    }
}
