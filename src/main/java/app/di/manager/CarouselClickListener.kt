/*
 * Forwards every click on the view it is attached to to the carousel activity's onImageClicked.
 */
package app.di.manager

import android.view.View
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity

internal class CarouselClickListener(
    private val activity: ImageCarouselActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onImageClicked()
    }
}
