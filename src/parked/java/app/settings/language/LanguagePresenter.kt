package app.settings.language

import android.content.res.Resources
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.language.LanguageView

/**
 * Holds the language list; resources and prefs are lateinit and must be set before use.
 */
class LanguagePresenter
    : BaseViewModel<LanguageView>() {
    lateinit var resources: Resources
    lateinit var prefs: PrefsUtils
    var locales = ArrayList<LanguageItem>()
}
