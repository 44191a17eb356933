package com.selnobex.tote.ui.settings

import app.databinding.LanbeLio
import com.selnobex.tote.ui.base.MvvmView

/**
 * showStorageCapacity takes both the label and the capacity as ready-made strings.
 */
interface SettingsView : MvvmView {

    fun showLanbeLio(lanbeLio: LanbeLio)

    fun showStorageCapacity(string: String, capacity: String)

    fun refreshView()

    fun showIcon(icon: Int)

    fun openPackage(packageName: String)
}
