/*
 * Keeps the page indicators in step with the pager: each page selection gives the indicator at
 * that position the selected background and all the others the unselected one.
 */
package connectionfailed

import androidx.viewpager.widget.ViewPager
import com.selnobex.pearl.R
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity

class ConnectionFailedPageListener constructor(private val activity: ConnectionFailedActivity) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {

        var i = 0
        val length = activity.indicators.size

        while (i < length) {
            // With three indicators and position 1, index 1 is selected and 0 and 2 are not; a
            // position past the end leaves every indicator unselected.
            activity.indicators[i].setBackgroundResource(if (i == position) R.drawable.connection_failed_indicator_selected else R.drawable.connection_failed_indicator_unselected)
            i++
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
