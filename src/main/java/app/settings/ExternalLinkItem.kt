/*
 * Link row data; SettingsAdapter maps it to view type 4.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem

data class ExternalLinkSettingsItem(
    val title: Int,
    val showDivider: Boolean
) : SettingsItem
