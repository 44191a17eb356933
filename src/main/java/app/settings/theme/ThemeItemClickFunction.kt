/*
 * Handles a theme row click. It shows a refusal dialog while file operations are queued; otherwise
 * it applies the clicked row's mode unless that row is already checked.
 */
package app.settings.theme

class ThemeItemClickFunction constructor(private val presenter: ThemeSettingsPresenter)
    : (Int, Boolean) -> Unit {

    override fun invoke(position: Int, checked: Boolean) {
        if (presenter.fileOperationQueue.getAllOperations().isNotEmpty())
            presenter.view?.showCannotChangeThemeDialog()
        else if(!checked) presenter.view?.setThemeMode(position)

    }
}
