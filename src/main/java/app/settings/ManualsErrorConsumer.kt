/*
 * Handles a failed manuals fetch by opening the presenter's default quick-start and app-manual
 * links on the view, then logging the throwable.
 */
package app.settings

import app.settings.SettingsPresenter.Companion.DEFAULT_APP_MANUAL_URL
import app.settings.SettingsPresenter.Companion.DEFAULT_QUICK_START_URL
import io.reactivex.functions.Consumer
import timber.log.Timber

class ManualsErrorConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as Throwable
        presenter.view?.openManual(DEFAULT_QUICK_START_URL, DEFAULT_APP_MANUAL_URL)
        Timber.e(t)
    }
}
