/*
 * Forwards restore progress counts to NotificationProvider.showNotification with the restoring
 * label, and skips updates once the service has stopped.
 */
package app.backup.restore

import com.selnobex.pearl.R
import com.selnobex.tote.services.RestoreService

/**
 * Updates the restore notification's progress and message whilst copying.
 */
class RestoreProgressUpdater(val restoreService: RestoreService): Function2<Int, Int, Unit> {
    /**
     * totalTasks becomes the bar's max, so 3 of 10 fills 30%.
     */
    override fun invoke(progress: Int, totalTasks: Int) {
        if (restoreService.isStopped) return
        restoreService.notificationProvider.showNotification(
                progress,
                totalTasks,
                restoreService.getString(R.string.label_restoring),
                restoreService.notificationBuilder,
                restoreService.notificationManager)
    }
}
