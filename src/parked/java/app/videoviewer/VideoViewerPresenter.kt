package app.videoviewer

import android.net.Uri
import app.base.BasePresenter
import com.selnobex.tote.ui.videoviewer.VideoViewerView

/**
 * Holds the uri of the video shown; it stays null until assigned.
 */
class VideoViewerPresenter : BasePresenter<VideoViewerView>() {

    var uri: Uri? = null
}
