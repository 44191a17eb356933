/*
 * Joins the two lists into a new ArrayList with in-progress items first, then history. Each input
 * keeps its own order and its own header.
 */
package app.di.singleton

import com.selnobex.tote.ui.notification.NotificationItem
import io.reactivex.functions.BiFunction
import java.util.ArrayList

object ListMerger :
    BiFunction<List<NotificationItem>, List<NotificationItem>, List<NotificationItem>> {
    override fun apply(
        inProgress: List<NotificationItem>,
        history: List<NotificationItem>
    ) = ArrayList<NotificationItem>().apply {
        addAll(inProgress)
        addAll(history)
    }
}
