/*
 * Click listener that closes the video viewer by finishing the activity it holds.
 */
package app.videoviewer

import android.view.View
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity

class VideoCloseClickListener(private val activity: VideoViewerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
