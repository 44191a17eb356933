/*
 * Hosts the storage details screen, with one tab page per storage entry that the presenter
 * publishes. The presenter reloads its volumes on every resume and on each refresh menu tap. Each
 * time that observed list emits, the pager adapter and tab strip are rebuilt from scratch. The
 * activity implements the no-op view, so the presenter sends it no direct view callbacks.
 */
package com.selnobex.tote.ui.analyzespace

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import app.ext.setVisible
import app.databinding2.AnalyzeActivityLayoutBinding
import app.analyze.storage.StorageLocationPresenter
import app.analyze.storage.StoragePagerAdapter
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.otg.NoOpMvvmView

class AnalyzeSpaceActivity : BaseActivity<AnalyzeActivityLayoutBinding, NoOpMvvmView, StorageLocationPresenter>(), NoOpMvvmView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.title_storage_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.volumes.observe(this, Observer { dataCounts ->
            setupViewPager(this, dataCounts)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_analyze_activity
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectAnalyzeSpace(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_analyze_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.analyze_refresh -> {
                viewModel.loadVolumes()
            }
        }
        // Both handled items still fall through to the base handler, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadVolumes()
    }

    companion object {

        private fun setupViewPager(activity: AnalyzeSpaceActivity, dataCounts: List<Pair<Int, String>>) {
            val adapter = StoragePagerAdapter(activity.supportFragmentManager, dataCounts)
            activity.binding.viewPager.adapter = adapter
            // Keeps every page alive, so three entries keep all three fragments loaded while
            // swiping.
            activity.binding.viewPager.offscreenPageLimit = dataCounts.size
            activity.binding.tabLayout.setupWithViewPager(activity.binding.viewPager)
            // Tabs show only for two or more entries, so a single volume shows its page with no
            // tab strip.
            activity.binding.tabLayout.setVisible(dataCounts.size > 1)
        }
    }

}
