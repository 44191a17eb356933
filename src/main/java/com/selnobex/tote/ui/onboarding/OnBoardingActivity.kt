/*
 * Shows a two-page swipeable onboarding pager, then hands off to OnBoardingTelemetryActivity.
 * onCreate checks a stored "visited" flag, and if it is set, skips all pager setup and moves
 * straight on. openTelemetryActivity sets that flag, starts the next screen and finishes, so any
 * later launch passes through. Pages are fragments numbered from 1, and OnBoardingPageListener
 * blends body and status bar colors from two color arrays while the user scrolls.
 */
package com.selnobex.tote.ui.onboarding

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.cache.PrefsUtils
import app.databinding2.IntroBaseBinding2
import app.onboarding.FadePageTransformer
import app.onboarding.LocationPermissionPresenter
import app.onboarding.OnBoardingFragment
import app.onboarding.OnBoardingPageListener
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import javax.inject.Inject

class OnBoardingActivity: BaseActivity<IntroBaseBinding2, OnBoardingViewNew, LocationPermissionPresenter>(), OnBoardingViewNew {
    override fun getLayoutId(): Int = R.layout.activity_on_boarding_new

    /**
     * Assigned only on the first-visit path of onCreate. After the early redirect it stays
     * uninitialized, and reading it would throw.
     */
    internal lateinit var sectionsAdapter: SectionsPagerAdapter
    lateinit var indicators: Array<ImageView>
    @Inject
    lateinit var prefUtils: PrefsUtils
    var currentPage:Int=0

    /**
     * The page count of 2 must match the two entries in indicators.
     */
    inner class SectionsPagerAdapter(fm:FragmentManager): FragmentPagerAdapter(fm){
        override fun getCount() = 2
        override fun getItem(position:Int): Fragment{
            // Pager positions start at 0 but fragment page numbers start at 1, so position 0 gives
            // page 1 and position 1 gives page 2.
            return OnBoardingFragment.newInstance(position +1)
        }
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectOnBoarding(this)
    }

    fun openTelemetryActivity(){
        val intent=Intent(this, OnBoardingTelemetryActivity::class.java)
        // The flag is saved before leaving, so a relaunched OnBoardingActivity redirects at once
        // instead of showing the pager again.
        prefUtils.setUserVisitedOnboarding(true)
        startActivity(intent)
        // Finishing removes onboarding from the back stack, so Back on the telemetry screen does
        // not return here.
        finish()
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate inflates the layout. A transparent status bar
        // needs system-bar background drawing on and translucent status off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor=Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        // prefUtils is read right after super.onCreate, so injection must have completed by this
        // point.
        if(prefUtils.isUserVisitedOnboarding()){
            openTelemetryActivity()
            // Returning here skips the adapter, indicators and listeners, which are only needed
            // when the pager is shown.
            return
        }
        sectionsAdapter= SectionsPagerAdapter(supportFragmentManager)
        // Set up the ViewPager with the sections adapter.
        val container =binding.viewPager
        container.adapter=sectionsAdapter
        val pageColors = resources.getIntArray(R.array.on_boarding_colors)
        val statusBarColors = resources.getIntArray(R.array.on_boarding_status_bar_colors)
        val evaluator = ArgbEvaluator()
        indicators= arrayOf(binding.indicatorFirst,binding.indicatorSecond)

        // Animating change of background color(for body) and status bar color while page is scrolling
        val pageChangeListener= OnBoardingPageListener(this,evaluator,pageColors,statusBarColors)
        // Both text views lead to the same handoff, but each logs its own telemetry event name.
        binding.titleText.setOnTelemetryClickListener("on_boarding_activity_done_clicked") { openTelemetryActivity() }
        binding.descriptionText.setOnTelemetryClickListener("on_boarding_activity_skip_clicked") { openTelemetryActivity()}
        val transformer= FadePageTransformer.instance
        container.addOnPageChangeListener(pageChangeListener)
        // Passing false keeps the normal child drawing order while the fade transformer runs.
        container.setPageTransformer(false,transformer)
    }

    companion object
}
