package com.selnobex.tote.ui.settings

/**
 * Row callbacks from the settings lists. Implementers that need only some of them leave the rest
 * empty, as AboutActivity does.
 */
interface SettingItemClickedListener {

    fun onItemAction(settingsItem: SettingsItem)

    fun onItemSelected(settingsItem: SettingsItem)

    fun onItemMoved(position: Int, settingsItem: SettingsItem)

    fun onSettingItemClicked(position: Int, settingsItem: SettingsItem)

    fun onSwitchToggled(position: Int, switchSettingItemType: SwitchSettingItemType, enabled: Boolean)

    fun onItemLongClicked(item: SettingsItem)
}
