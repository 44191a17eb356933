/*
 * Logs each dismissal of a NotificationProvider notification and does nothing else.
 */
package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.backup.restore.NotificationProvider
import timber.log.Timber

/**
 * Receives the delete intent that NotificationProvider puts on its notifications, sent when the
 * user swipes one away. The notification is already gone by then; the dismissal is only logged.
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action that reaches this receiver is ignored without a log line.
        if (intent.action != NotificationProvider.NOTIFICATION_CANCELLED_KEY) return
        Timber.d("NotificationBroadcastReceiver: notification dismissed")
    }
}
