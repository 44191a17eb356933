/*
 * Builds the fixed list of twelve selectable languages, each locale paired with its label from
 * string resources, and emits it once to the Single's subscriber. The entries are appended
 * directly to the presenter's locales list, and that same list object is emitted.
 * LanguageListConsumer therefore reads one shared instance, whether it uses the emitted value or
 * the presenter.
 */
package app.settings.language

import app.ext.safeOnSuccess
import com.selnobex.pearl.R
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Locale

class LocaleListLoader constructor(private val languageViewModel: LanguagePresenter)
    : SingleOnSubscribe<ArrayList<LanguageItem>> {

    /**
     * The presenter's lateinit resources must already be injected before subscription, because
     * every label is read from them here.
     */
    override fun subscribe(emitter: SingleEmitter<ArrayList<LanguageItem>>) {
        // The order of these calls fixes the row order, and so the index LanguageListConsumer
        // preselects for Lingver's current locale.
        languageViewModel.locales.add(
                LanguageItem(Locale.US, languageViewModel.resources.getString(R.string.language_label_english)))
        languageViewModel.locales.add(
                LanguageItem(Locale.GERMANY, languageViewModel.resources.getString(R.string.language_label_german)))
        // Spanish, Dutch, Brazilian Portuguese and Russian are built from language and country
        // codes because java.util.Locale has no constants for them.
        languageViewModel.locales.add(
                LanguageItem(Locale("es", "ES"), languageViewModel.resources.getString(R.string.language_label_spanish)))
        languageViewModel.locales.add(
                LanguageItem(Locale.FRANCE, languageViewModel.resources.getString(R.string.language_label_french)))
        languageViewModel.locales.add(
                LanguageItem(Locale.ITALY, languageViewModel.resources.getString(R.string.language_label_italian)))
        languageViewModel.locales.add(
                LanguageItem(Locale.JAPAN, languageViewModel.resources.getString(R.string.language_label_japanese)))
        languageViewModel.locales.add(
                LanguageItem(Locale.KOREA, languageViewModel.resources.getString(R.string.language_label_korean)))
        languageViewModel.locales.add(
                LanguageItem(Locale("nl", "NL"), languageViewModel.resources.getString(R.string.language_label_dutch)))
        languageViewModel.locales.add(
                LanguageItem(Locale("pt", "BR"), languageViewModel.resources.getString(R.string.language_label_brazilian_portuguese)))
        languageViewModel.locales.add(
                LanguageItem(Locale("ru", "RU"), languageViewModel.resources.getString(R.string.language_label_russian)))
        // SIMPLIFIED_CHINESE and TRADITIONAL_CHINESE are zh_CN and zh_TW. Lingver's locale must
        // equal one of them exactly to be preselected.
        languageViewModel.locales.add(
                LanguageItem(Locale.SIMPLIFIED_CHINESE, languageViewModel.resources.getString(R.string.language_label_simpl_chinese)))
        languageViewModel.locales.add(
                LanguageItem(Locale.TRADITIONAL_CHINESE, languageViewModel.resources.getString(R.string.language_label_trad_chinese)))
        // The presenter's own list is emitted, not a copy.
        emitter.safeOnSuccess(languageViewModel.locales)
    }
}
