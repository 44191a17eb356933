/*
 * Shows a tips screen whose only control is a switch for the copy/move navigation hint. The switch
 * reads and writes one shared-preferences boolean, which defaults to true when it has never been
 * set.
 */
package com.selnobex.tote.ui.settings.tips

import android.os.Bundle
import android.view.MenuItem
import app.databinding2.ToolbarSwitchBinding
import app.injection.AppComponentHolder
import app.ui.tips.TipsPresenter
import com.google.android.material.switchmaterial.SwitchMaterial
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity

class TipsActivity : BaseActivity<ToolbarSwitchBinding, TipsActivityView,
        TipsPresenter>(),
        TipsActivityView {
    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectTips(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_settings_tips_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectDependencies(AppComponentHolder.accessor.createActivityComponent(this))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.tips_title))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The non-null assertion throws if the inflated layout has no view with this id.
        val switcher = findViewById<SwitchMaterial>(R.id.navigationTipsSwitcher)!!
        // The stored value is applied before the listener is attached, so this initial assignment
        // is not written back to preferences.
        switcher.isChecked = prefsUtils.prefs.getBoolean("PREFS_KEY_SHOW_COPY_MOVE_NAVIGATION_HINT", true)


        // Every toggle is saved at once with apply(), so the preference always matches the switch
        // without any save step when the screen closes.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            prefsUtils.prefs.edit().putBoolean("PREFS_KEY_SHOW_COPY_MOVE_NAVIGATION_HINT", isChecked).apply()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            android.R.id.home -> {
                this.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
