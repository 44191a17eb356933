/*
 * Runs as a foreground service that repeatedly reads the device's memory info and shows it in an
 * ongoing notification. onCreate injects dependencies, gets the ActivityManager, starts the
 * polling loop and then goes foreground with a placeholder notification. Each round reads
 * MemoryInfo and sleeps two seconds on an io thread, then updates the notification on the main
 * thread and subscribes again. onDestroy disposes the latest round, and removing the task stops
 * the service.
 */
package com.selnobex.tote

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.backup.restore.NotificationProvider
import app.ext.ioToMainSingle
import app.ext.safeOnSuccess
import app.injection.AppComponentHolder
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import javax.inject.Inject

class MemoryAnalyzerService : Service() {


    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var notificationManager: NotificationManager

    private lateinit var memoryManager: ActivityManager

    /**
     * 0 means no reading yet; the first reading's available megabytes are kept here, so the
     * notification shows them beside later values.
     */
    private var initialMemory = 0

    /**
     * Holds only the latest round's subscription, replaced each time showMemoryStats runs.
     */
    private var memoryStatsDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        // Must run before notificationProvider is used below; it relies on the application's
        // onCreate having set the component, else !! throws.
        AppComponentHolder.component!!.injectMemoryAnalyzerService(this)
        memoryManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The first reading arrives only after the two-second wait, so the placeholder
        // notification from startForeground shows first.
        showMemoryStats()

        startForeground(
            notificationId,
            notificationProvider.createNotification(
                "Memory Stats",
                "initiating...",
                notificationManager = notificationManager,
                ongoing = true
            )
                .build()
        )
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        memoryStatsDisposable?.dispose()
        super.onDestroy()
    }


    /**
     * The same id is used by startForeground and by every update, so each update replaces the
     * foreground notification.
     */
    private val notificationId = 438934

    // Reads the memory info every 2 seconds and refreshes the foreground notification
    @SuppressLint("CheckResult")
    private fun showMemoryStats() {
        memoryStatsDisposable = Single.create(SingleOnSubscribe<ActivityManager.MemoryInfo> {
                val appInstance =
                    application as BaseApplication
                val memInfo =
                    ActivityManager.MemoryInfo()
                memoryManager.getMemoryInfo(memInfo)
                // Sets the 2-second interval between readings and blocks the thread that runs this
                // subscription. Disposing in onDestroy interrupts the wait; nothing is emitted then.
                try {
                    Thread.sleep(2000L)
                } catch (e: InterruptedException) {
                    return@SingleOnSubscribe
                }
                it.safeOnSuccess(memInfo)
            }).ioToMainSingle()
            .subscribe(BiConsumer { memInfo: ActivityManager.MemoryInfo?, _ ->
                memInfo?.run {
                    // Integer division by 1048576 bytes gives whole megabytes, e.g. 3221225472
                    // bytes gives 3072.
                    val availeMeg: Long = availMem / 1048576L
                    if (initialMemory == 0) {
                        initialMemory = availeMeg.toInt()
                    }
                    val memeDebugs = "Available Memory $availeMeg/" +
                        "${totalMem / 1048576L} \nLow Memory ? ${lowMemory} \nThres" +
                        " ${threshold / 1048576L} initial mem $initialMemory"
                    val statsNotification = notificationProvider.createNotification(
                        "Memory Stats",
                        memeDebugs,
                        notificationManager = notificationManager,
                        ongoing = true
                    )
                    notificationProvider.postNotification(notificationId, statsNotification, notificationManager)
                }
                // Re-subscribes after every result, success or error, since the BiConsumer
                // receives both. onDestroy ends the loop by disposing the latest subscription.
                showMemoryStats()
            })
    }
}
