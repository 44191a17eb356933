/*
 * Builds and updates Android notifications for long-running work. createNotification registers a
 * channel and returns a builder. The caller keeps that builder and passes it back to
 * postNotification, showNotification, updateProgress, updateMessage and showCompletion, which
 * change it and re-post it through the given NotificationManager. Each update method does nothing
 * when the builder is null. Dismissing the notification broadcasts NOTIFICATION_CANCELLED_KEY to
 * NotificationBroadcastReceiver.
 */
package app.backup.restore

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.cache.PrefsUtils
import com.selnobex.pearl.R
import com.selnobex.tote.receivers.NotificationBroadcastReceiver
import javax.inject.Inject

class NotificationProvider @Inject constructor(context: Context, prefsUtils: PrefsUtils) {

    val appContext = context

    /**
     * NotificationChannel needs API 26 and NotificationCompat members are restricted, so these lint
     * checks are suppressed.
     */
    @SuppressLint("NewApi", "RestrictedApi")
    fun createNotification(
        title: String,
        initializationMessage: String,
        channel : String = NotificationProvider.NOTIFICATION_CHANNEL,
        pendingIntent: PendingIntent? = null,
        notificationManager: NotificationManager,
        autoCancel: Boolean = false,
        ongoing: Boolean = true,
        isNotificationHighPriority: Boolean = false
    ): NotificationCompat.Builder {
            // The channel id doubles as its visible name. Once a channel id is registered, Android
            // keeps the sound and vibration it was first created with, so later calls with the
            // same id do not change them.
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channel, channel, importance)
            // Channels that are not high priority are silenced: an empty vibration pattern,
            // vibration off and no sound.
            if(!isNotificationHighPriority){
                mChannel.vibrationPattern = longArrayOf(0L)
                mChannel.enableVibration(false)
                mChannel.setSound(null, null)
            }
            notificationManager.createNotificationChannel(mChannel)
        // BigTextStyle shows the full message when expanded, while setContentText supplies the
        // collapsed single line.
        val ongoingNotification = NotificationCompat.Builder(appContext, channel).apply {
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(initializationMessage)
            setStyle(bigTextStyle)
            setContentTitle(title)
            setContentText(initializationMessage)
            setAutoCancel(autoCancel)
            setOngoing(ongoing)
            setSmallIcon(R.drawable.notification_icon)

            if(isNotificationHighPriority){
                priority = NotificationCompat.PRIORITY_LOW
            } else {
                // Clearing the sound on the builder as well keeps devices that ignore channels
                // quiet too.
                priority = NotificationCompat.PRIORITY_DEFAULT
                setSound(null)

            }

            // This is the delete intent, fired when the user swipes the notification away. Its
            // action and extra both carry NOTIFICATION_CANCELLED_KEY for the receiver to match.
            val cancelNotificationIntent = Intent(appContext, NotificationBroadcastReceiver::class.java)
            cancelNotificationIntent.action = NotificationProvider.NOTIFICATION_CANCELLED_KEY
            cancelNotificationIntent.putExtra(NotificationProvider.NOTIFICATION_CANCELLED_KEY, NotificationProvider.NOTIFICATION_CANCELLED_KEY)

            // The request code is fixed and FLAG_CANCEL_CURRENT is set, so each createNotification
            // call cancels the previous PendingIntent. Only the newest builder's delete intent
            // stays live.
            val pendingCancelIntent = PendingIntent.getBroadcast( appContext, NotificationProvider.NOTIFICATION_ID, cancelNotificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            setDeleteIntent(pendingCancelIntent)
            setChannelId(channel)

            if(pendingIntent != null)
                setContentIntent(pendingIntent)
        }
        return ongoingNotification
    }

    fun cancelNotification(notificationId: Int, notificationManager: NotificationManager){
        notificationManager.cancel(notificationId)
    }

    /**
     * build() takes a snapshot, so later changes to the builder appear only after another notify
     * with the same id.
     */
    fun postNotification(notificationId: Int, builder: NotificationCompat.Builder, notificationManager: NotificationManager) {
        notificationManager.notify(notificationId, builder.build())
    }


    fun showNotification(
        progress: Int,
        max: Int,
        message: String,
        builder: NotificationCompat.Builder?,
        notificationManager: NotificationManager
    ) {
        if(builder == null) {
            return
        }

        // This posts under PROGRESS_NOTIFICATION_ID, not a caller-chosen id. For example, max 10
        // and progress 4 fill 40% of the bar. A blank message keeps the earlier style.
        builder.setProgress(max, progress, false)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        if(message.isNotBlank()){
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            builder.setStyle(bigTextStyle)
        }
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, builder.build())
    }

    fun updateMessage(message: String, notificationId: Int, builder: NotificationCompat.Builder?, notificationManager: NotificationManager) {
        if(builder == null) {
            return
        }

        // This replaces both the expanded and the collapsed text and leaves the progress bar as it
        // was.
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        builder.setStyle(bigTextStyle)
        builder.setContentText(message)
        notificationManager.notify(notificationId, builder.build())
    }

    fun updateProgress(progress: Int, notificationId: Int, message: String, builder: NotificationCompat.Builder?, notificationManager: NotificationManager) {
        if(builder == null) {
            return
        }

        // The max is fixed at 100, so progress is a percentage: 45 fills 45%.
        builder.setProgress(100, progress, false)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        if(message.isNotBlank()){
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            builder.setStyle(bigTextStyle)
        }
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * RestrictedApi is suppressed because builder.mActions is touched below.
     */
    @SuppressLint("RestrictedApi")
    fun showCompletion(
        completionMessage: String,
        notificationId: Int,
        pendingIntent: PendingIntent? = null,
        builder: NotificationCompat.Builder?,
        notificationManager: NotificationManager,
    ) {
        if(builder == null) {
            return
        }

        builder.setContentText(completionMessage)
        builder.setAutoCancel(true)
        builder.setOngoing(false)
        // A max of 0 removes the progress bar. Together with autoCancel and no longer being
        // ongoing, this turns the notification into a dismissible result.
        builder.setProgress(0, 0, false)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(completionMessage)
        builder.setStyle(bigTextStyle)
        // Clears every action button added earlier.
        builder.mActions.clear()
        // With a null intent, the builder keeps whatever content intent it already had.
        pendingIntent?.let { builder.setContentIntent(it) }
        notificationManager.notify(notificationId, builder.build())
    }

    companion object {
        const val NOTIFICATION_CHANNEL = "com.selnobex.pearl"
        /**
         * Used only as the delete intent's request code, not as the id of any posted notification.
         */
        private const val NOTIFICATION_ID = 169574
        private const val PROGRESS_NOTIFICATION_ID = 1002
        const val NOTIFICATION_CANCELLED_KEY = "notification_cancelled"
    }
}
