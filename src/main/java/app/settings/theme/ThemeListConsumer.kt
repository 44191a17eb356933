/*
 * Puts the loaded theme labels into the theme screen's adapter and preselects the row for
 * AppCompat's current default night mode.
 */
package app.settings.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import com.selnobex.tote.ui.settings.theme.ThemeSettingsActivity
import io.reactivex.functions.Consumer

class ThemeListConsumer constructor(private val activity: ThemeSettingsActivity)
    : Consumer<Any> {

    override fun accept(list: Any) {
        val labels = list as List<ThemeItem>
        val adapter = activity.adapter
        // maps the current night mode to its position in the theme list
        adapter.selectedPosition = when (AppCompatDelegate.getDefaultNightMode()) {
            // These indices match fetchThemes' order. Any other mode, such as
            // MODE_NIGHT_UNSPECIFIED, falls back to light at 0.
            MODE_NIGHT_NO -> 0
            MODE_NIGHT_YES -> 1
            MODE_NIGHT_FOLLOW_SYSTEM -> 2
            else -> 0
        }
        // Both fields are set before notifyDataSetChanged, so the rebind sees the new list and
        // selection together.
        adapter.themes = labels
        adapter.notifyDataSetChanged()
    }
}
