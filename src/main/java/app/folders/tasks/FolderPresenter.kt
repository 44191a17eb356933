/*
 * Sits between FolderFragment's view and the folder navigator. Navigator changes arrive through
 * update() and row events through selectionHandler; both lead to refreshFolder or to calls on the
 * navigator. refreshFolder keeps a single listing in loadDisposable, replacing any earlier one,
 * and tells the view to show loading before the listing and hide it after. The class also answers
 * metadata lookups for list rows from the volume's media index, and builds list records from
 * stored database entries.
 */
package app.folders.tasks

import android.util.Pair
import app.browse.FolderNavigator
import app.cache.FileEntry
import app.cache.PrefsUtils
import app.audio.loader.ImageRepository
import app.ext.createDayMonthYearFormat
import app.ext.createMonthYearFormat
import app.ext.createYearFormat
import app.ext.getFileList
import app.gallery.model.FileItem
import app.ext.ioToMainSingle
import app.folder.list.FileSortSource
import app.storage.files.DeleteQueue
import app.storage.files.FileSelection
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.utils.file.FileUtils
import app.ui.base.BaseViewModel
import app.cache.images.ImageFile
import app.data.videos.VideoItem
import app.ext.getPathWithoutVolume
import app.media.songs.UsbAudioItem
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

/**
 * View model of the folder tab (FolderFragment). It follows the folder navigator and lists the
 * folder on top of it: folders and files apart, entries still queued for deletion left out, sorted
 * as the preferences say. The steps of the listing are the classes of this package.
 */
class FolderPresenter @Inject constructor(
    val folderNavigator: FolderNavigator,
    val prefsUtils: PrefsUtils,
    val partialFileHandler: DeleteQueue,
    private val toteFilesRepository: MediaIndex,
    private val fileClipBoard: FileSelection,
    private val imageRepository: ImageRepository
) : BaseViewModel<FolderFragmentView>(), Observer, MetadataRequestHandler {

    /**
     * Set from the fragment's arguments when the folder tab is hosted by the document picker.
     */
    var isDocumentPicker = false

    /**
     * The one listing in flight; isBlocked, refreshFolder and onPause all go through it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Turns what the user does with the rows of the folder list into navigation, selection and
     * view calls.
     */
    val selectionHandler = object : FileHandlingRVAdapter.Listener() {
        // Selection mode lasts as long as the clipboard holds at least one file.
        override val isSelectionMode: Boolean
            get() = fileClipBoard.getSelectedCount() > 0

        override fun onFileClicked(file: StorageSDKFile, source: StorageSDKFileSource, optionId: Int) {
            view?.onFileClicked(file, source, false)
        }

        override fun onImageClicked(position: Int, images: ArrayList<FileUtils.FileEntry>, optionId: Int) {
            // The carousel shows the images handed to the one ImageRepository, as the gallery hands them
            val locale = Locale.getDefault()
            // The three date formats are made once per click and shared by every item built from
            // the list.
            val day = locale.createDayMonthYearFormat()
            val month = locale.createMonthYearFormat()
            val year = locale.createYearFormat()
            imageRepository.setItems(images.map { FileItem.create(it, day, month, year) })
            view?.openImage(position)
        }

        override fun onAudioClicked(position: Int, audios: ArrayList<FileUtils.FileEntry>, optionId: Int) {
            view?.onAudioListLoaded(position, audios)
        }

        override fun onDirectoryClicked(directory: StorageSDKFile, source: StorageSDKFileSource) {
            // A folder row is opened by its child path under the source it was listed from.
            folderNavigator.open(source.children(directory.name))
        }

        override fun onFileActionSelected(file: StorageSDKFile, source: StorageSDKFileSource, optionId: Int) {
            view?.onItemOverflowClicked(file, source)
        }

        override fun onFileLongClicked(file: StorageSDKFile, source: StorageSDKFileSource) {
            // A long click only adds the file to the clipboard, and that alone turns on selection
            // mode.
            fileClipBoard.addFile(file, source)
        }

        override fun onNavigateUp() {
            folderNavigator.navigateUp()
        }
    }

    /**
     * True while a folder is being listed.
     */
    fun isBlocked(): Boolean = loadDisposable?.isDisposed == false

    fun isRoot(): Boolean = folderNavigator.isAtTopLevel

    fun reload() {
        // Passes false, the value update() also passes when the position is not to be kept.
        refreshFolder(false)
    }

    /**
     * Lists the folder on top of the navigator again; a running listing is dropped first.
     */
    fun refreshFolder(refresh: Boolean) {
        // With nothing on the navigator's stack there is no folder to list, and any running
        // listing is left alone.
        if (folderNavigator.isStackEmpty) return
        // The older listing is dropped first, so a slow one cannot deliver after the new one.
        loadDisposable?.dispose()
        val source = folderNavigator.peekCurrentSource()
        // The entries are split into a pair of directories and files, FilterHiddenFiles is applied
        // to that pair, and the pair is sorted by the stored sorting type and order. Results come
        // back on the main thread. Loading shows on subscription and hides in doFinally, which
        // runs on success, on error and on disposal alike.
        loadDisposable = getFileList(source)
            .map { entries -> Pair(entries.filter { it.isDirectory }, entries.filter { !it.isDirectory }) }
            .map(FilterHiddenFiles(this))
            .flatMap {
                Single.create(FileSortSource(prefsUtils.sortingType, it.first, it.second, prefsUtils.sortingOrder))
            }
            .ioToMainSingle()
            .doOnSubscribe(ShowLoadingConsumer(this))
            .doFinally(HideLoadingAction(this))
            .subscribe(FolderListConsumer(this, refresh), ErrorConsumer(this))
    }

    /**
     * The navigator changed folder (or asked for a refresh), so the new top is listed.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (observable is FolderNavigator) {
            // Any argument that is not an Update is listed without keeping the position.
            refreshFolder((arg as? FolderNavigator.Update)?.retainPosition ?: false)
        }
    }

    override fun onPause() {
        // Disposing keeps a listing from reaching a paused view; its doFinally still hides the
        // loading.
        loadDisposable?.dispose()
        super.onPause()
    }

    /**
     * Drive files are looked up in the open volume database by their path without the volume; phone
     * files and files the database does not hold have no record.
     */
    private fun <T> findRecord(path: String, find: (String) -> T?): T? {
        // A path that does not start with "//" gets no record, and the database is never consulted
        // for it.
        if (!path.startsWith("//")) return null
        val source = StorageSDKFileSource.storageSDKIOSource(path)
        // Any exception the lookup throws gives null, the same as a missing record.
        return runCatching { find(source.getPathWithoutVolume()) }.getOrNull()
    }

    override fun getImageMetadata(path: String): ImageFile? = findRecord(path) { toteFilesRepository.findImage(it) }

    override fun getMediaMetadata(path: String): VideoItem? = findRecord(path) { toteFilesRepository.findVideo(it) }

    override fun getFileMetadata(path: String): UsbAudioItem? = findRecord(path) { toteFilesRepository.findAudio(it) }

    /**
     * Turns a stored entry of the volume database into the file record the list shows.
     */
    fun buildFileFromEntry(entry: FileEntry): StorageSDKFile =
        StorageSDKFile.Builder.get(if (entry.isDir) StorageSDKFile.FILE_TYPE.FT_DIRECTORY else StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, entry.name)
            .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, entry.modifiedDate)
            .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, entry.size)
            .generate()
}
