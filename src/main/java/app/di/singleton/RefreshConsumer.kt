/*
 * Ignores the emitted Boolean, even a null one, and reloads the presenter's notifications.
 */
package app.di.singleton

import io.reactivex.functions.Consumer

class RefreshConsumer(
    private val presenter: NotificationPresenter
) : Consumer<Boolean> {
    override fun accept(it: Boolean?) {
        presenter.loadNotifications()
    }
}
