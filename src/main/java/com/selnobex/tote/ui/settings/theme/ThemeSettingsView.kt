/*
 * Screen operations for applying a theme mode or warning that it cannot change.
 */
package com.selnobex.tote.ui.settings.theme

import com.selnobex.tote.ui.base.MvvmView

interface ThemeSettingsView: MvvmView {

    fun setThemeMode(themeMode: Int)
    fun showCannotChangeThemeDialog()
}
