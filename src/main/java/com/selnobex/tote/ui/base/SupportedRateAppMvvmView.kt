/*
 * Extends MvvmView with one call that shows the rate-app dialog.
 */
package com.selnobex.tote.ui.base

interface SupportedRateAppMvvmView : MvvmView {
    fun showRateAppDialog()
}
