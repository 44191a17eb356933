/*
 * A WorkManager worker that, when run, posts one notification naming the device and opening the
 * home screen, then records in preferences that this notification was shown. Its dependencies are
 * field-injected at the start of doWork, so none of the lateinit fields can be read before that
 * call.
 */
package com.selnobex.tote.services.schedulers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cache.PrefsUtils
import app.backup.restore.NotificationProvider
import app.injection.AppComponentHolder
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.HomeActivity
import javax.inject.Inject

class NoUsageWorkRequest(
    val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var prefsUtils: PrefsUtils

    override fun doWork(): Result {
        // Requires the component holder to be set; if it is null, injection is skipped and the
        // first lateinit read below throws.
        AppComponentHolder.component?.injectNoUsageWorkRequest(this)

        // The fixed id 104 means a repeat run replaces the earlier notification instead of adding
        // a second one.
        notificationManager.notify(
            104,
            notificationProvider.createNotification(
                applicationContext.getString(R.string.app_name),
                applicationContext.getString(
                    R.string.message_nousage_notification,
                    prefsUtils.deviceName
                ),
                "NO_USAGE_NOTIFICATION",
                PendingIntent.getActivity(
                    context, 0,
                    Intent(context, HomeActivity::class.java).putExtra(
                        "key_for_load_source",
                        0
                    ), PendingIntent.FLAG_UPDATE_CURRENT
                ),
                notificationManager,
                true,
                false,
                true
            ).build()
        )
        // Set only after notify returns, so a throw while building or posting leaves the flag
        // false.
        prefsUtils.setNoUsageNotified(true)
        return Result.success()
    }
}
