/*
 * Shows each error's message on the presenter's view, and drops errors that arrive while no view
 * is attached.
 */
package app.di.manager

import io.reactivex.functions.Consumer

internal class ErrorMessageConsumer(
    private val presenter: NavigationHost
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val view = presenter.view ?: return
        view.showError(error.message)
    }
}
