package connectionfailed.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Shrinks pages slightly as they move away from the center of the pager
 * and shifts them horizontally by the translation factor.
 */

class ZoomPageTransformer(private val mTranslationFactor: Int) : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // A page not attached to a ViewPager is left untransformed.
        val parent = view.parent as ViewPager? ?: return

        val leftInParent = view.left - parent.scrollX
        // Offset of the view's center from the parent's center, relative to the parent width and scaled by 0.1.
        val scaleOffset = (view.measuredWidth / 2 + leftInParent - parent.measuredWidth / 2) * 0.1f / parent.measuredWidth
        // Example: parent width 1000, page width 1000, left edge 1000 past scroll: offset
        // (500+1000-500)*0.1/1000 = 0.1, scale 0.9.
        val scaleFactor = 1 - Math.abs(scaleOffset)

        // Holds while |offset| < 1, i.e. the page centre is under ten parent widths away; farther
        // pages keep their last transform.
        if (scaleFactor > 0) {
            // Apply the tiny squash
            // using the same scale factor for x and y so that aspect ratio is maintained.
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // Pulls off-centre pages toward the centre: factor 100 with offset 0.1 moves the page
            // 10 px left.
            view.translationX = -mTranslationFactor * scaleOffset
        }
    }
}
