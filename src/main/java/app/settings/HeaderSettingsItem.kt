/*
 * Section header text; SettingsAdapter maps it to view type 0.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem

class HeaderSettingsItem(val title: String) : SettingsItem
