package app.restore

import io.reactivex.functions.Action

/**
 * Callback action that makes the view reload the restore state.
 */
class ViewHideAction(private val presenter: RestoreActivityPresenter) : Action {

    /**
     * Does nothing when the presenter's view is null.
     */
    override fun run() {
        val v = presenter.view
        v?.let { it.reloadRestoreState() }
    }
}
