/*
 * Action that disables path clicks on the folder view, and does nothing when there is no view.
 */
package app.folders.tasks

import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.functions.Action

class HideProgressAction(private val presenter: FolderPresenter) : Action {
    override fun run() {
        (presenter.view as FolderFragmentView?)?.setPathClickEnabled(false)
    }
}
