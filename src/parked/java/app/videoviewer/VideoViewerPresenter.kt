package app.videoviewer

import android.net.Uri
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.videoviewer.VideoViewerView

/**
 * Holds the uri of the video shown; it stays null until assigned.
 */
class VideoViewerPresenter : BaseViewModel<VideoViewerView>() {

    var uri: Uri? = null
}
