/*
 * Fades ViewPager pages by their distance from the centre: alpha is 1 minus the absolute position,
 * so 0.3 gives 0.7, and pages one full width away or more are fully transparent.
 */
package app.onboarding

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class FadePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position <= -1.0f || position >= 1.0f) {
            page.alpha = 0.0f
        } else if (position == 0.0f) {
            page.alpha = 1.0f
        } else {
            page.alpha = 1 - abs(position)
        }
    }

    companion object {
        val instance = FadePageTransformer()
    }
}
