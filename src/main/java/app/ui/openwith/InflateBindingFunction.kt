/*
 * Inflates the permission-switch layout with the view's own context and returns the binding.
 * Passing true attaches the inflated views as children of that view.
 */
package app.ui.openwith

import android.view.LayoutInflater
import app.databinding2.PermissionSwitchBinding
import com.selnobex.tote.ui.customView.PermissionSwitchView

class InflateBindingFunction(private val view: PermissionSwitchView) : Function0<PermissionSwitchBinding> {
        override fun invoke(): PermissionSwitchBinding {
            return PermissionSwitchBinding.inflate(
                LayoutInflater.from(view.context),
                view,
                true
            )
        }
}
