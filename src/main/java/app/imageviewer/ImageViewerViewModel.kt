package app.imageviewer

import android.net.Uri
import app.ui.base.BaseViewModel
import javax.inject.Inject
import com.selnobex.tote.ui.imageviewer.ImageViewerView
import com.selnobex.tote.utils.file.FileUtils

/**
 * Both fields start null until the screen fills them.
 */
class ImageViewerViewModel @Inject constructor() : BaseViewModel<ImageViewerView>() {
    var uri: Uri? = null
    var fileEntry: FileUtils.FileEntry? = null

    /**
     * Shows the image: the binding reloads the photo view on the change.
     */
    fun setImage(fileEntry: FileUtils.FileEntry?, uri: Uri?) {
        this.fileEntry = fileEntry
        this.uri = uri
        notifyChange()
    }

    /**
     * The toolbar's navigation button closes the viewer.
     */
    fun onClick() {
        view?.closeScreen()
    }
}
