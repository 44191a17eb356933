/*
 * Shows an About screen with three external-link rows (terms and conditions, end-user licence
 * agreement and privacy policy). Tapping one logs a named click event and opens the matching web
 * page. The activity acts as its own click listener for the SettingsAdapter, which is attached to
 * the RecyclerView in onCreate. Rows are filled in onPostCreate, after the list has its layout
 * manager and adapter. Only link clicks and the toolbar's up button do anything; the other
 * listener callbacks have no effect on this screen.
 */
package com.selnobex.tote.ui.settings.about

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.openAsWebUrl
import app.databinding2.ListScreenBaseBinding
import app.settings.ExternalLinkSettingsItem
import app.settings.SettingsAdapter
import app.settings.base.SettingsBaseViewModel
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.ui.settings.SettingItemClickedListener
import com.selnobex.tote.ui.settings.SettingsItem
import com.selnobex.tote.ui.settings.SwitchSettingItemType

class AboutActivity : BaseActivity<ListScreenBaseBinding, MvvmView, SettingsBaseViewModel>(), MvvmView,
    SettingItemClickedListener {

    /**
     * Created together with the activity, so each new instance starts with an empty adapter.
     */
    private val settingsAdapter = SettingsAdapter()

    override fun getLayoutId() = R.layout.activity_settings

    override fun injectDependencies(component: ActivityComponent) {
        component.injectAbout(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.settings_about))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        settingsAdapter.itemClickListener = this
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = settingsAdapter
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The size is read before clearing so the removal notice covers exactly the rows that were
        // there. With an empty adapter the count is zero and no rows are reported removed.
        val old = settingsAdapter.items.size
        settingsAdapter.items.clear()
        settingsAdapter.notifyItemRangeRemoved(0, old)

        val items = ArrayList<SettingsItem>()
        // The order in which rows are added here is the order they appear on screen.
        items.add(
            ExternalLinkSettingsItem(
                R.string.label_terms_n_conditions,
                true
            )
        )
        items.add(
            ExternalLinkSettingsItem(
                R.string.label_eula,
                true
            )
        )
        items.add(
            ExternalLinkSettingsItem(
                R.string.label_privacy,
                true
            )
        )
        settingsAdapter.addItems(items)
    }

    override fun onLinkClicked(position: Int, settingsItem: SettingsItem) {
        // Only ExternalLinkSettingsItem rows open a page. Any other row type, or a title that
        // matches none of the three labels, is ignored.
        when(settingsItem) {
            is ExternalLinkSettingsItem -> when (getString(settingsItem.title)) {
                getString(R.string.label_terms_n_conditions) -> {
                    // The event is tracked before the page is opened, not after.
                    trackButtonClick("about_activity_terms_and_condition_clicked")
                    "http://www.vendor.example/legal-privacy/terms-and-conditions/".openAsWebUrl(this)
                }
                getString(R.string.label_eula) -> {
                    trackButtonClick("about_activity_eula_clicked")
                    "http://www.vendor.example/legal-privacy/end-user-license-agreement/".openAsWebUrl(this)
                }
                getString(R.string.label_privacy) -> {
                    trackButtonClick("about_activity_privacy_policy_clicked")
                    "https://www.vendor.example/legal-privacy/privacy-policy/".openAsWebUrl(this)
                }
            }
            else -> {}
        }
    }

    override fun onManualClicked(settingsItem: SettingsItem) {
        // do nothing
    }

    override fun onVersionClicked(settingsItem: SettingsItem) {
        // do nothing
    }

    override fun onNavigationClicked(position: Int, settingsItem: SettingsItem) {
        // do nothing
    }

    override fun onSwitchChanged(position: Int, switchSettingItemType: SwitchSettingItemType, enabled: Boolean) {
        // do nothing
    }

    override fun onFirmwareClicked(item: SettingsItem) {
        // do nothing
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes this screen and reports the item as handled.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
