/*
 * Version row state whose collapse and update flags SettingsAdapter rewrites on bind.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem

class AppUpdateSettingsItem(
    val versionCode: Int,
    var currentVersion: String,
    var isUpdateAvailable: Boolean,
    var isCollapsed: Boolean
) : SettingsItem
