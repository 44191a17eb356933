/*
 * Callbacks a settings list sends to its host, one for each kind of row action. Where a position
 * is given, it is the row index. A host must implement every method, even those it ignores.
 */
package com.selnobex.tote.ui.settings

interface SettingItemClickedListener {

    fun onManualClicked(settingsItem: SettingsItem)

    fun onVersionClicked(settingsItem: SettingsItem)

    fun onNavigationClicked(position: Int, settingsItem: SettingsItem)

    fun onLinkClicked(position: Int, settingsItem: SettingsItem)

    fun onSwitchChanged(position: Int, switchSettingItemType: SwitchSettingItemType, enabled: Boolean)

    fun onFirmwareClicked(item: SettingsItem)
}
