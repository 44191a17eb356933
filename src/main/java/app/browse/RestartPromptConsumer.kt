/*
 * Receives a Disposable, which it ignores, and, if a view is attached, shows the
 * restart-after-permission-change message with 1 as the second argument.
 */
package app.browse

import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Restart prompt consumer.
 *
 * @param viewModel
 */
class RestartPromptConsumer(
    private val viewModel: HomeViewModel
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.view?.showMessage(
            viewModel.resources.getString(R.string.restart_tote_after_permission_change),
            1
        )
    }
}
