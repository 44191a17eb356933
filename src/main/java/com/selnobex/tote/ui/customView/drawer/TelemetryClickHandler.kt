/*
 * Dispatches a click by type: 0 requests eject with the stop-operation dialog, 1 requests volume
 * info, and other types throw.
 */
package com.selnobex.tote.ui.customView.drawer

import android.view.View

class TelemetryClickHandler(
        private val type: Int,
        private val view: NavigationView
) : Function1<View, Unit> {
    override fun invoke(clickedView: View) {
        when (type) {
            0 -> view.confirmEject(true)
            1 -> view.itemClickedListener?.onVolumeInfoClicked()
            else -> throw NullPointerException()
        }
    }
}
