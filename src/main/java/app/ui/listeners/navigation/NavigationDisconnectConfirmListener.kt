/*
 * Confirm callback for the disconnect dialog: it posts a button-click analytics event through the
 * navigation view's analytics manager, then closes the dialog.
 */
package app.ui.listeners.navigation

import android.content.DialogInterface
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.utils.UiUtils

class NavigationDisconnectConfirmListener(private val navigationView: NavigationView) : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        navigationView.analyticsManager.postClickInformation(
            ButtonClickEvent(
                "navigation_view_disconnected_dialog_confirm_clicked"
            )
        )
        // Dismissal comes after posting, so the click is recorded before the dialog goes away.
        dialog.dismiss()
    }
}
