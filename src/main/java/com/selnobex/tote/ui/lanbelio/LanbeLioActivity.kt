/*
 * Shows the magic features that can still be unlocked and unlocks them one at a time. onCreate
 * sets up the toolbar, observes the view model's feature list and then asks it to update. Each
 * non-null list rebuilds the RecyclerView, and an empty list closes the screen. After
 * onFeatureUnlocked unlocks a feature by its descriptor, it calls update again, so the observer
 * redraws the list or finishes the activity once no features remain.
 */
package com.selnobex.tote.ui.lanbelio

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LanbeLioBinding
import app.lanbelio.FeatureListAdapter
import app.lanbelio.LanbeLioViewModel
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity

/**
 * Activity to unlock magic features
 */
class LanbeLioActivity : BaseActivity<LanbeLioBinding, UnlockFeatureMvvmView, LanbeLioViewModel>(),
    FeatureUnlockListener, UnlockFeatureMvvmView {
    override fun onFeatureUnlocked(magicFeatures: MagicFeatures) {
        // The unlock must happen before update, so that the refreshed list already reflects it.
        viewModel.magicCodeFeatureUnlocker.unlock(magicFeatures.descriptor)
        viewModel.update()
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectLanbeLio(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        viewModel.magicFeatures.observe(this, Observer<Any> { magicFeatures ->
            if (magicFeatures != null) {
                // This cast is unchecked: a value that is not a List throws here, and the element
                // types are not checked at all.
                updateFeatureList(this, magicFeatures as List<MagicFeatures>)
            }
        })
        // Triggers the first load; the observer registered above receives the result.
        viewModel.update()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setTitle(getString(com.selnobex.pearl.R.string.title_magic_feature))
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId() = com.selnobex.pearl.R.layout.activity_magic_feature

    companion object {
        private fun updateFeatureList(activity: LanbeLioActivity, magicFeatures: List<MagicFeatures>) {
            if (magicFeatures.isEmpty()) {
                // An empty list, for example after the last feature has been unlocked, closes the
                // screen instead of showing an empty list.
                activity.finish()
                return
            }
            // Every emission replaces the adapter and layout manager with new ones rather than
            // updating the existing ones.
            val adapter = FeatureListAdapter(magicFeatures, activity)
            val recyclerView = activity.binding.settingsRecyclerView
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
        }
    }
}
