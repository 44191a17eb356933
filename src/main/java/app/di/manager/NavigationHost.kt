package app.di.manager

import android.content.Context
import android.content.res.Resources
import androidx.documentfile.provider.DocumentFile
import app.cache.PrefsUtils
import app.audio.loader.ImageRepository
import com.selnobex.tote.ui.imagecarousel.ImageCarouselView
import com.selnobex.tote.utils.file.FileOperationQueue
import app.browse.FolderNavigator
import app.storage.files.FileOpener
import app.ext.addDisposable
import app.ext.ioToMainSingle
import app.ext.renameDocumentFile
import app.ext.renameFile
import app.ext.separateNameAndExtension
import app.gallery.model.FileItem
import app.storage.files.FileOperation
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import javax.inject.Inject

class NavigationHost @Inject constructor(
    private val context: Context,
    var resources: Resources,
    prefsUtils: PrefsUtils
) : BaseViewModel<ImageCarouselView>() {

    /**
     * Injected after construction (see ManagerFactory), so the constructor cannot use them.
     */
    @Inject
    lateinit var folderNavigator: FolderNavigator
    @Inject
    lateinit var fileOpener: FileOpener
    @Inject
    lateinit var fileOperationQueue: FileOperationQueue
    @Inject
    lateinit var imageRepository: ImageRepository

    /**
     * Queues the deletion of the image. Once it is queued the view drops the image; a refusal
     * because the drive's battery is low shows the low-battery notice.
     */
    fun delete(fileItem: FileItem) {
        disposables.addDisposable(
            fileOperationQueue.enqueueOperation(FileOperation(OperationType.DELETE, listOf(fileItem.createSource())))
                .ioToMainSingle()
                .subscribe(DeleteResultConsumer(this, fileItem), DeleteErrorConsumer(this))
        )
    }

    /**
     * Renames a phone or drive file; the result fails with the reason when the name exists or is
     * not valid.
     */
    fun renameImageFile(source: StorageSDKFileSource, newName: String): Single<Boolean> =
        renameFile(source, newName).singleOrError().map(RenameValidator(this))

    /**
     * Renames an SD card file through the tree the user has just granted, keeping its extension.
     */
    fun renameSAFFolder(treeRoot: DocumentFile, newName: String, entry: FileUtils.FileEntry, activity: ImageCarouselActivity) {
        // The first three path segments ("", "storage" and the card) are the tree root itself.
        var file: DocumentFile? = treeRoot
        entry.source.path.split("/").drop(3).forEach { file = file?.findFile(it) }
        val parent = file?.parentFile
        if (parent == null) {
            view?.showError(resources.getString(R.string.ERROR_NOT_FOUND))
            return
        }
        val newFileName = newName + if (entry.file.isDirectory) "" else entry.file.separateNameAndExtension().second
        disposables.addDisposable(
            parent.renameDocumentFile(newFileName, entry.file.name)
                .ioToMainSingle()
                .subscribe({ activity.renameFile(entry, newFileName) }, ErrorMessageConsumer(this))
        )
    }
}
