/*
 * One stored history record as a list row; a null ioError hides the error line when the row is
 * bound.
 */
package app.di.singleton

import com.selnobex.tote.ui.notification.NotificationItem
import com.selnobex.tote.utils.file.IOErrors

data class HistoryNotificationItem(
    val id: String,
    val message: String,
    val timeStamp: Long,
    val resourceName: String,
    val ioError: IOErrors?
) : NotificationItem
