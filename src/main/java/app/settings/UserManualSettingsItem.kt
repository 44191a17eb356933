/*
 * Describes a manual row. showProgress is a var, so it can change without copying.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsItem

data class UserManualSettingsItem(val title: String,
                                  var showProgress: Boolean = false,
                                  val showDivider: Boolean
): SettingsItem
