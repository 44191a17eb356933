/*
 * Shows a settings screen with a toolbar and a switch for sharing usage data. The switch's
 * starting state depends on both the fine-location permission and a stored preference. User
 * changes go to ShareUsageDataCheckListener, and toolbar navigation clicks go to
 * ShareUsageDataClickListener.
 */
package com.selnobex.tote.ui.shareUsageData

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import app.cache.PrefsUtils
import app.databinding2.SettingsBaseBinding
import app.onboarding.LocationPermissionPresenter
import app.ui.listeners.shareusage.ShareUsageDataCheckListener
import app.ui.listeners.shareusage.ShareUsageDataClickListener
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.onboarding.OnBoardingViewNew
import javax.inject.Inject

class ShareUsageDataActivity : BaseActivity<SettingsBaseBinding, OnBoardingViewNew, LocationPermissionPresenter>(), OnBoardingViewNew {
    @Inject
    internal lateinit var prefUtils: PrefsUtils

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectShareUsageData(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_share_usage_data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.label_share_usuage_data))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbar.setNavigationOnClickListener(ShareUsageDataClickListener(this))

        // The switch starts off whenever fine location is not granted, whatever the stored
        // preference says. For example, a stored true with the permission denied still shows off.
        var isOn = false
        if (viewModel.rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With the permission granted, a missing preference counts as true, so the switch
            // starts on.
            isOn = prefUtils.prefs.getBoolean("share_usage_data_permission", true)
        }
        binding.switchView.isChecked = isOn

        // Attaching the listener in a posted runnable defers it to a later main-thread pass.
        // Setting isChecked above therefore does not reach ShareUsageDataCheckListener; only later
        // changes do.
        binding.switchView.post { setupSwitchListener() }
    }

    private fun setupSwitchListener() {
        binding.switchView.setOnCheckedChangeListener(ShareUsageDataCheckListener(this))
    }
}
