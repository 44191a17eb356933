/*
 * Reacts only to page selection: the newly selected position goes to the activity's
 * setToolbarTitle, while the scroll and scroll-state callbacks do nothing.
 */
package app.di.manager

import androidx.viewpager.widget.ViewPager
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity

internal class CarouselPageChangeListener(
    private val activity: ImageCarouselActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        activity.setToolbarTitle(position)
    }
}
