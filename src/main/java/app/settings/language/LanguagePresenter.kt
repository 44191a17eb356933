package app.settings.language

import android.content.Context
import android.content.res.Resources
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.language.LanguageView
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import javax.inject.Inject

/**
 * Holds the language list; resources and prefs are injected.
 */
class LanguagePresenter @Inject constructor()
    : BaseViewModel<LanguageView>() {
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var prefs: PrefsUtils
    var locales = ArrayList<LanguageItem>()

    /**
     * Stores the locale as the app's language and applies it.
     */
    fun setLanguageToPref(context: Context, locale: Locale) {
        Lingver.getInstance().setLocale(context, locale)
    }
}
