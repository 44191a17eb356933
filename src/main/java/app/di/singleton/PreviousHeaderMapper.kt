/*
 * Puts a header titled with the label_previous string in front of a non-empty history list. An
 * empty list stays empty, so no header appears without history. Example: three records become four
 * items, with the header first.
 */
package app.di.singleton

import com.selnobex.pearl.R
import com.selnobex.tote.ui.notification.NotificationItem
import io.reactivex.functions.Function

class PreviousHeaderMapper(
    private val presenter: NotificationPresenter
) : Function<List<NotificationItem>, List<NotificationItem>> {
    override fun apply(it: List<NotificationItem>) =
        if (it.isEmpty()) {
            emptyList<NotificationItem>()
        } else {
            mutableListOf<NotificationItem>().apply {
                add(
                    HeaderNotificationItem(
                        presenter.context.getString(
                            R.string.label_previous
                        )
                    )
                )
                addAll(it)
            }
        }
}
