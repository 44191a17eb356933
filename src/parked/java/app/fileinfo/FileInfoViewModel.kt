package app.fileinfo

import android.content.Context
import app.cache.PrefsUtils
import app.sync.folders.DatabaseStatus
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.fileinfo.FileInfoView

class FileInfoViewModel(
    val databaseStatus: DatabaseStatus,
    val context: Context,
    val prefsUtils: PrefsUtils
) :
    BaseViewModel<FileInfoView>() {

    /**
     * These labels are also the keys passed to setInfoText, so changing one changes what the view
     * receives.
     */
    val durationLabel = "Duration"
    val resolutionLabel = "Resolution"
    val imageWidthLabel = "Image Width"
    val imageHeightLabel = "Image Height"
}
