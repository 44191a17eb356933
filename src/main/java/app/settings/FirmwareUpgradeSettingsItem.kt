/*
 * Firmware row data; SettingsAdapter renders it with view type 1.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem

class FirmwareUpgradeSettingsItem(
    val title: Int,
    val currentVersion: String,
    val showDivider: Boolean
) : SettingsItem
