/*
 * Shows the legal-acceptance screen. Three PermissionSwitchView rows each get a label with a
 * document link, and each reports back through this activity as its listener. Every switch change
 * recomputes whether the continue button is enabled. A link tap opens the page and records a
 * telemetry click. Continue stores the acceptance flag, opens RegistrationActivity in first-time
 * mode and closes this screen.
 */
package com.selnobex.tote.ui.permissions

import android.content.Intent
import android.os.Bundle
import app.databinding2.TermsAcceptanceBinding
import app.ext.openAsWebUrl
import app.permissions.PermissionsPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.PermissionSwitchView
import com.selnobex.tote.ui.registration.RegistrationActivity

class PermissionsActivity : BaseActivity<TermsAcceptanceBinding, PermissionsView, PermissionsPresenter>(), PermissionsView,
    PermissionSwitchView.PermissionSwitchInterface {
    /**
     * Called by a switch when its label link is tapped, with the URL that was given to that
     * switch's setLabel.
     */
    override fun onLinkClicked(url: String) {
        url.openAsWebUrl(this)
        trackButtonClick("permission_activity_terms_and_conditions_clicked")
    }
    override fun getLayoutId(): Int = R.layout.activity_permissions

    override fun injectDependencies(component: ActivityComponent) {
        component.injectPermissions(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.tncSwitch.setLabel(R.string.label_terms_n_conditions,"http://www.vendor.example/legal-privacy/terms-and-conditions/")
        binding.tncSwitch.listener = this
        binding.eulaSwitch.setLabel(R.string.label_eula,"https://www.vendor.example/legal-privacy/end-user-license-agreement")
        binding.eulaSwitch.listener = this
        binding.privacySwitch.setLabel(R.string.label_privacy,"https://www.vendor.example/legal-privacy/privacy-policy/")
        binding.privacySwitch.listener = this

        // apply() writes terms_accepted in the background. finish() keeps back navigation from
        // returning here. The title extra is the register string, which RegistrationActivity reads
        // as first-time registration.
        binding.continueButton.setOnTelemetryClickListener("permission_activity_clicked") {
            viewModel.prefUtils.prefs.edit().putBoolean("terms_accepted",true).apply()
            val intent = Intent(this, RegistrationActivity::class.java).apply {
                putExtra("key_registration_screen_title", getString(R.string.register))
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * The argument is ignored and all three switches are read again. For example, with terms and
     * EULA accepted but privacy off, the button stays disabled.
     */
    override fun onAcceptedChanged(accepted : Boolean) {
        binding.continueButton.isEnabled = binding.tncSwitch.isAccepted() && binding.eulaSwitch.isAccepted() && binding.privacySwitch.isAccepted()
    }


}
