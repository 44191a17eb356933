/*
 * Holds the Uri of the video for the viewer screen and has no other state or logic.
 */
package app.videoviewer

import android.net.Uri
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.videoviewer.VideoViewerView
import javax.inject.Inject

class VideoViewerPresenter @Inject constructor() : BaseViewModel<VideoViewerView>() {

    var uri: Uri? = null
}
