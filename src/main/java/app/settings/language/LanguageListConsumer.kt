/*
 * Fills the language screen's adapter with the presenter's locale list, preselecting the row that
 * matches the locale Lingver currently holds.
 */
package app.settings.language

import com.selnobex.tote.ui.settings.language.LanguageActivity
import com.yariksoffice.lingver.Lingver
import io.reactivex.functions.Consumer

class LanguageListConsumer constructor(private val activity: LanguageActivity)
    : Consumer<Any>  {

    override fun accept(list: Any) {
        val languages = list as ArrayList<LanguageItem>
        val adapter = activity.adapter
        val allLocales = (activity.viewModel as LanguagePresenter).locales
        var position = 0
        // The last matching index wins. With no match, row 0 stays selected. For example,
        // Locale.JAPAN in the loader's order gives 5.
        for ((index, item) in (activity.viewModel as LanguagePresenter).locales.withIndex()) {
            if (Lingver.getInstance().locale == item.locale)
                position = index
        }
        adapter.languageItems = allLocales
        adapter.initialSelection = position
        adapter.notifyDataSetChanged()
    }
}
