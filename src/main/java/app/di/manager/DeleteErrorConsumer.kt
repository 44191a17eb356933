/*
 * Logs every delete failure. If the presenter still has a view, a cancelled operation only hides
 * progress, and any other error shows its message.
 */
package app.di.manager

import android.accounts.OperationCanceledException
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class DeleteErrorConsumer(
    private val presenter: NavigationHost
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        val view = presenter.view ?: return
        if (error is OperationCanceledException) {
            view.hideProgress()
        } else {
            view.showError(error.message)
        }
    }
}
