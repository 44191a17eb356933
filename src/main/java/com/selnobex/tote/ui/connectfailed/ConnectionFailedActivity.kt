/*
 * Shows a two-page swipeable pager with matching indicator images under a toolbar whose back arrow
 * closes the screen. onCreate styles the status bar, then sets up the pager adapter, page listener
 * and page transformer. closeScreen is the view callback that ends the activity.
 */
package com.selnobex.tote.ui.connectfailed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.cache.PrefsUtils
import app.databinding2.IntroBaseBinding
import connectionfailed.ConnectionFailedPageListener
import connectionfailed.ConnectionFailedPresenter
import connectionfailed.fragment.ConnectionFailedFragment
import connectionfailed.fragment.ZoomPageTransformer
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.UiUtils
import javax.inject.Inject
import androidx.core.content.ContextCompat

class ConnectionFailedActivity : BaseActivity<IntroBaseBinding, ConnectionFailedView, ConnectionFailedPresenter>(), ConnectionFailedView {

    @Inject
    lateinit var prefsUtils2: PrefsUtils
    lateinit var pagerAdapter: ConnectionFailedPagerAdapter
    lateinit var indicators: Array<ImageView>

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        val window = this.window
        // Window flags are set before super.onCreate. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
        // lets statusBarColor take effect, and clearing the translucent flag stops the system
        // drawing its own translucent bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.connection_failed_color)
        super.onCreate(savedInstanceState)

        pagerAdapter = ConnectionFailedPagerAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        // With clipping off and 90 pixels of side padding, part of each neighbouring page stays
        // visible at the edges, and the margin of 20 pixels separates the pages; both values are
        // raw pixels, not dp.
        binding.pager.setClipToPadding(false)
        // A limit of 2 covers both pages, so the views of both stay alive while swiping.
        binding.pager.offscreenPageLimit = 2
        binding.pager.setPadding(90, 0, 90, 0)
        binding.pager.setPageMargin(20)

        // There is one indicator per page, so the array size must match getCount.
        indicators = arrayOf(binding.indicator0, binding.indicator1)
        binding.pager.addOnPageChangeListener(ConnectionFailedPageListener(this))
        binding.pager.setPageTransformer(
            false,
            ZoomPageTransformer(UiUtils.dpToPx(180F, resources))
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.activity_connection_failed
    }

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectConnectionFailed(this)
    }

    inner class ConnectionFailedPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Pages are numbered from 1, so positions 0 and 1 create fragments 1 and 2.
         */
        override fun getItem(position: Int): Fragment = ConnectionFailedFragment.newInstance(position + 1)
        override fun getCount(): Int = 2
    }

    override fun closeScreen() {
        // Skips finish when the activity is already finishing, so repeated calls do nothing.
        if (!isFinishing) {
            finish()
        }
    }

    companion object
}
