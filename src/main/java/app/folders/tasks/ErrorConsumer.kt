/*
 * Shows a Throwable's message as a toast on the folder view, and does nothing when the presenter
 * has no view.
 */
package app.folders.tasks

import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.functions.Consumer

/**
 * Notify user if an error occured.
 */
class ErrorConsumer(private val presenter: FolderPresenter) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        (presenter.view as FolderFragmentView?)?.showToast(it.message)
    }
}
