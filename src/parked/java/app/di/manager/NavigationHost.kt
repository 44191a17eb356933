package app.di.manager

import android.content.Context
import android.content.res.Resources
import app.cache.PrefsUtils
import app.audio.loader.ImageRepository
import com.selnobex.tote.ui.imagecarousel.ImageCarouselView
import com.selnobex.tote.utils.file.FileOperationQueue
import app.browse.FolderNavigator
import app.storage.files.ImageFileOperation
import app.ui.base.BaseViewModel

internal class NavigationHost(
    private val context: Context,
    var resources: Resources,
    prefsUtils: PrefsUtils
) : BaseViewModel<ImageCarouselView>() {

    /**
     * Must be assigned before FolderRefreshConsumer runs. The nullable fields below may stay
     * unset.
     */
    lateinit var folderNavigator: FolderNavigator
    var fileRepository: ImageFileOperation? = null
    var operationQueue: FileOperationQueue? = null
    var settings: ImageRepository? = null
}
