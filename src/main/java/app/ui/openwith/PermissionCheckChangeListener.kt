/*
 * Passes each switch change to the view listener's onAcceptedChanged with the new checked state;
 * it is ignored while no listener is set.
 */
package app.ui.openwith

import android.widget.CompoundButton
import com.selnobex.tote.ui.customView.PermissionSwitchView

class PermissionCheckChangeListener(private val view: PermissionSwitchView) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            view.listener?.onAcceptedChanged(isChecked)
        }
    }
