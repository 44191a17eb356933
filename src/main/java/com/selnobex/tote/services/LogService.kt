package com.selnobex.tote.services

import android.app.Service
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process
import app.logcat.LogcatHandler
import app.errors.ExternalDriveManager
import app.injection.AppComponentHolder
import javax.inject.Inject

/**
 * Starts logging work on its own HandlerThread so that writing never blocks the main thread.
 */
class LogService : Service() {

    var handler: LogcatHandler? = null

    @Inject
    lateinit var deviceManager: ExternalDriveManager

    override fun onCreate() {
        // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        AppComponentHolder.component!!.injectLogService(this)
        // Injection must run before the handler is built, because the handler is given this
        // service.
        val thread = HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_MORE_FAVORABLE)
        thread.start()

        // Get the HandlerThread's Looper and use it for our Handler
        handler = LogcatHandler(this, thread.looper)
    }

    override fun onDestroy() {
        // The writer is closed and the flag is set on the handler thread's object, so messages
        // that are still queued can see that the service is gone.
        handler!!.apply {
            logWriter?.close()
            stopRequested = true
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // For each start request, send a message to start a job and deliver the
        // start ID so we know which request we're stopping when we finish the job
        handler?.apply {
            val msg = obtainMessage()
            msg.arg1 = startId
            // Marks the handler as started before the message is queued, so the flag is already
            // set when the message is handled.
            running = true
            sendMessage(msg)
        }
        // If we get killed, after returning from here, restart
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops the service when the app's task is swiped away, even though onStartCommand returns
        // START_STICKY.
        stopSelf()
    }

}
