/*
 * Shows a message that OTG support failed for this device, with the device name filled in, and
 * closes when OK is tapped. The screen has no other behavior beyond the inherited base activity
 * setup.
 */
package com.selnobex.tote.ui.otg

import android.os.Bundle
import app.databinding2.OtgSupportBaseBinding
import app.otg.NoOpPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity

class NoOpActivity : BaseActivity<OtgSupportBaseBinding, NoOpMvvmView, NoOpPresenter>(), NoOpMvvmView {

    override fun getLayoutId(): Int = R.layout.activity_otg

    override fun injectDependencies(component: ActivityComponent) {
        component.injectNoOp(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // format fills the resource string's placeholder with the inherited prefsUtils.deviceName.
        binding.titleText.text = getString(R.string.otg_support_fail_message).format(prefsUtils.deviceName)
        binding.okButton.setOnTelemetryClickListener("no_op_activity_ok_clicked"){ finish() }
    }
}
