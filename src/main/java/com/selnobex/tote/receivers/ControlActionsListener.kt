/*
 * Forwards the action string of each received intent, unchanged, to sendMusicServiceAction.
 */
package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ext.sendMusicServiceAction

/**
 * Receives the previous, play/pause and next buttons of the music notification
 * (MusicService.createControlIntent) and hands the action on to MusicService.
 */
class ControlActionsListener : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without an action carries nothing to forward, so it is dropped.
        val action = intent.action ?: return
        context.sendMusicServiceAction(action)
    }
}
