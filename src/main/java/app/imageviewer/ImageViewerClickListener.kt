/*
 * Forwards any click to the activity's view model onClick and ignores the clicked view.
 */
package app.imageviewer

import android.view.View
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity

class ImageViewerClickListener(private val activity: ImageViewerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.onClick()
    }

}
