/*
 * Final onboarding screen: asks whether usage data may be shared, then routes to HomeActivity. A
 * stored "moved to home" flag makes later launches go straight through completeOnboarding without
 * showing the UI. With the switch on, the button first requests location permission through the
 * presenter, and AutoUpdateConsumer or ErrorToastConsumer handle the result. With the switch off,
 * it completes directly.
 */
package com.selnobex.tote.ui.onboarding

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import app.cache.PrefsUtils
import app.databinding2.OnBoardingBaseBinding
import app.errors.ExternalDriveManager
import app.onboarding.AutoUpdateConsumer
import app.onboarding.ErrorToastConsumer
import app.onboarding.LocationPermissionPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.HomeActivity
import javax.inject.Inject

class OnBoardingTelemetryActivity : BaseActivity<OnBoardingBaseBinding, OnBoardingViewNew, LocationPermissionPresenter>(), OnBoardingViewNew {
    override fun getLayoutId(): Int = R.layout.activity_on_boarding_telemetry

    override fun injectDependencies(component: ActivityComponent) {
        component.injectOnBoardingTelemetry(this)
    }

    @Inject lateinit var prefUtils: PrefsUtils
    @Inject lateinit var externalDriveManager: ExternalDriveManager

    /**
     * Saves the switch as the share-usage setting unless onboarding was already completed, passes load source 1 if the external drive is
     * ready (else 0), and records completion.
     */
    fun completeOnboarding(){
        // On the redirect path the flag is already true. The switch's unset layout state therefore
        // never overwrites the choice saved earlier.
        if (!prefUtils.isUserMovedFromTelemetryToHome()) prefUtils.setShareUsageDataPermission(binding.autoUpdateSwitch.isChecked)
        // For example, a connected external drive gives load source 1 and no drive gives 0.
        val loadSource=if (externalDriveManager.isDeviceConnected()) 1 else 0
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("key_for_load_source",loadSource)
        startActivity(intent)
        // Written directly by key with apply, which persists asynchronously. The same flag is what
        // onCreate checks for the redirect.
        prefUtils.prefs.edit().putBoolean("user_moved_from_telemetry_to_home", true).apply()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(prefUtils.isUserMovedFromTelemetryToHome()){
            completeOnboarding()
            return
        }
        // Masks out the night-mode bits: night gives a black status bar, and any other value,
        // including undefined, gives white.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES ->{
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor= Color.BLACK
            }
            else ->{
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor= Color.WHITE
            }//light
        }
        // The switch starts checked each time the screen is shown, so sharing is on unless the
        // user turns it off.
        binding.autoUpdateSwitch.isChecked=true
        binding.getStartedButton.setOnTelemetryClickListener("on_boarding_telemetry_activity_clicked") {
            if(binding.autoUpdateSwitch.isChecked){
                // This path does not call completeOnboarding itself; what happens next depends on
                // the two consumers.
                viewModel.requestLocationPermission().subscribe(AutoUpdateConsumer(this), ErrorToastConsumer(this))
            }
            else {
                completeOnboarding()
            }
        }
    }
}
