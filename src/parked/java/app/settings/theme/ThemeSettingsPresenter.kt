package app.settings.theme

import android.content.res.Resources
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.settings.theme.ThemeSettingsView
import com.selnobex.tote.utils.file.FileOperationQueue

/**
 * All three fields are lateinit and must be set before use. A non-empty fileOperationQueue blocks
 * theme changes.
 */
class ThemeSettingsPresenter
    : BaseViewModel<ThemeSettingsView>() {
    lateinit var resources: Resources
    lateinit var prefs: PrefsUtils
    lateinit var fileOperationQueue: FileOperationQueue
}
