/*
 * Hands the merged list to the presenter's view. When no view is attached, the list is dropped
 * without an error.
 */
package app.di.singleton

import com.selnobex.tote.ui.notification.NotificationItem
import com.selnobex.tote.ui.notification.NotificationView
import io.reactivex.functions.Consumer

class ViewUpdateConsumer(
    private val presenter: NotificationPresenter
) : Consumer<List<NotificationItem>> {
    override fun accept(it: List<NotificationItem>) {
        (presenter.view as NotificationView?)?.showNotifications(it)
    }
}
