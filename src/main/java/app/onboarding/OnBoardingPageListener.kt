/*
 * Drives onboarding page changes in OnBoardingActivity. While the user drags, it blends the root
 * background and status-bar colours between neighbouring pages. When a page settles, it updates
 * the activity's current page, indicator dots, title or description visibility, and analytics
 * events. Both colour arrays are indexed by page, with page 2 as the last.
 */
package app.onboarding

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.events.CardInfoEvent
import com.selnobex.tote.ui.onboarding.OnBoardingActivity
import kotlin.math.floor
import kotlin.math.min

class OnBoardingPageListener(private val activity: OnBoardingActivity, private val colorEvaluator: ArgbEvaluator, private val backgroundColors: IntArray?, private val statusBarColors: IntArray?) : ViewPager.OnPageChangeListener {
    @SuppressLint("ObsoleteSdkInt")
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Blends from this page's colour towards the next one; at page 2 both ends are the same
        // colour, so nothing changes past the last page.
        val colorUpdate = colorEvaluator.evaluate(positionOffset, backgroundColors!![position], backgroundColors[if (position == 2) position else position+1]) as Int
        activity.binding.rootLayout.setBackgroundColor(colorUpdate)
        // For position 1 and offset 0.25, pos is 1.25 and index is 1, so the blend runs from
        // status-bar colour 1 to colour 2 with localPos 0.25.
        val pos = position + positionOffset
        val index = floor(pos.toDouble()).toInt()
        val leftSideColor = statusBarColors!![index]
        val rightSideColor = statusBarColors[min(index+1, 2)]
        // Keeps only the fractional part of pos, within 0 to 1.
        val localPos = (pos % 1 + 1) % 1
        val statusBarColor = colorEvaluator.evaluate(localPos, leftSideColor, rightSideColor) as Int
        activity.window.statusBarColor = statusBarColor
    }

    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        val indicators = activity.indicators
        for (j in indicators.indices) {
            indicators[j].setBackgroundResource(if (j == position) R.drawable.onboarding_indicator_selected else R.drawable.onboarding_indicator_unselected)
        }
        if (backgroundColors != null) {
            activity.binding.rootLayout.setBackgroundColor(backgroundColors[position])
        }
        if (position == 1) {
            activity.binding.titleText.visibility = View.VISIBLE
            activity.binding.descriptionText.visibility = View.GONE
        } else {
            activity.binding.titleText.visibility = View.GONE
            activity.binding.descriptionText.visibility = View.VISIBLE
        }
        // Every selection posts both card events: file browsing counts as displayed only on page
        // 0, and back-up only on page 1.
        activity.analyticsManager.postCardInfoEvent(CardInfoEvent(6L,
            "card_file_browsing",
            if (position == 0) "displayed" else "skipped"))


        activity.analyticsManager.postCardInfoEvent(CardInfoEvent(6L,
                "card_back_up",
                if (position == 1) "displayed" else "skipped"))
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
