/*
 * Chooses which manual link to open from a fetched UserManuals list. It tries the entry whose ids
 * contain the stored device id, then an entry whose ids contain "*", and finally the presenter's
 * default links.
 */
package app.settings

import app.manuals.repo.dto.UserManuals
import app.settings.SettingsPresenter.Companion.DEFAULT_APP_MANUAL_URL
import app.settings.SettingsPresenter.Companion.DEFAULT_QUICK_START_URL
import io.reactivex.functions.Consumer

class ManualsConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as UserManuals
        val deviceId = presenter.prefsUtils.prefs.getString("PREFS_KEY_DEVICE_ID", null)
        val index = t.manuals.indexOfFirst { deviceId in it.ids }
        val view = presenter.view
        // indexOfFirst gives -1 when nothing matches. A null view also drops to the fallback,
        // where the final safe call then does nothing.
        if (index > -1 && view != null) {
            view.openManual(t.manuals[index].url, t.appManual)
        } else {
            val fallbackIndex = t.manuals.indexOfFirst { "*" in it.ids }
            if (fallbackIndex > -1 && view != null) {
                view.openManual(t.manuals[fallbackIndex].url, t.appManual)
            } else {
                // even don't have a fallback, we provide a default link
                presenter.view?.openManual(DEFAULT_QUICK_START_URL, DEFAULT_APP_MANUAL_URL)
            }
        }
    }
}
