/*
 * Supplies the localized theme labels for the theme settings screen and holds the injected file
 * operation queue that ThemeItemClickFunction checks. fetchThemes wraps string lookups in a
 * Single. Its result reaches ThemeListConsumer, which fills the adapter and picks the row for the
 * current night mode.
 */
package app.settings.theme

import android.content.res.Resources
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.pearl.R
import com.selnobex.tote.ui.settings.theme.ThemeSettingsView
import com.selnobex.tote.utils.file.FileOperationQueue
import io.reactivex.Single
import javax.inject.Inject

/**
 * A non-empty fileOperationQueue blocks theme changes.
 */
class ThemeSettingsPresenter @Inject constructor()
    : BaseViewModel<ThemeSettingsView>() {
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var prefs: PrefsUtils
    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    /**
     * The theme labels in mode order: 0 light, 1 dark, 2 follow the system.
     */
    fun fetchThemes(): Single<List<ThemeItem>> = Single.fromCallable {
        // Resources are read only when the Single is subscribed, so injection must be complete by
        // then. The three entries must keep this order to match ThemeListConsumer's mode indices.
        listOf(
            ThemeItem(resources.getString(R.string.theme_light)),
            ThemeItem(resources.getString(R.string.theme_dark)),
            ThemeItem(resources.getString(R.string.theme_system))
        )
    }
}
