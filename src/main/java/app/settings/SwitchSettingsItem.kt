/*
 * Describes a switch row: title is a string resource id, isChecked sets the toggle, and type is
 * reported on change.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem
import com.selnobex.tote.ui.settings.SwitchSettingItemType

data class SwitchSettingsItem(val title: Int,
                              val showDivider: Boolean,
                              val isChecked: Boolean,
                              val type: SwitchSettingItemType
): SettingsItem
