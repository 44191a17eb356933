/*
 * Plain row data, mapped by SettingsAdapter to view type 2.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem

class RegularSettingsItem(
    var titleRes: Int,
    val showDivider: Boolean,
    val isEnabled: Boolean
) : SettingsItem
