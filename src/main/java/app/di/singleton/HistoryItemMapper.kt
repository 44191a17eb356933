/*
 * Turns history rows from the database query into list items, one item per row, with id, message,
 * time stamp, icon name and error copied unchanged.
 */
package app.di.singleton

import app.data.history.FileErrorInfo
import com.selnobex.tote.ui.notification.NotificationItem
import io.reactivex.functions.Function

object HistoryItemMapper : Function<List<FileErrorInfo>, List<NotificationItem>> {
    /**
     * Keeps DAO order; resourceIcon becomes the icon-map key resourceName.
     */
    override fun apply(it: List<FileErrorInfo>) = it.map { item ->
        HistoryNotificationItem(
            item.id,
            item.message,
            item.timeStamp,
            item.resourceIcon,
            item.error
        )
    }
}
