/*
 * Logs a stream error, then shows its message on the presenter's view if a view is attached, or a
 * generic error string when the message is null.
 */
package app.di.singleton

import com.selnobex.pearl.R
import com.selnobex.tote.ui.notification.NotificationView
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorViewConsumer(
    private val presenter: NotificationPresenter
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        (presenter.view as NotificationView?)?.showMessage(
            t.message
                ?: presenter.context.getString(R.string.error_something_went_wrong)
        )
    }
}
