package app.di.manager

import android.accounts.OperationCanceledException
import io.reactivex.functions.Consumer

internal class DeleteErrorConsumer(
    private val presenter: NavigationHost
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Runs before the view check, so it happens even while detached.
        q0.a.a.d.c(error)
        val view = presenter.view ?: return
        // Cancellation only hides progress and shows no error.
        if (error is OperationCanceledException) {
            view.hideProgress()
        } else {
            view.showError(error.message)
        }
    }
}
