package app.imageviewer

import android.net.Uri
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.imageviewer.ImageViewerView
import com.selnobex.tote.utils.file.FileUtils

/**
 * Both fields start null until the screen fills them.
 */
class ImageViewerViewModel : BaseViewModel<ImageViewerView>() {
    var uri: Uri? = null
    var fileEntry: FileUtils.FileEntry? = null
}
