/*
 * Shows one folder's contents in a RecyclerView and turns the adapter's row events into calls on
 * the host listener. setFolderContents copies in new folder and file lists, shows the progress
 * view and starts sortFiles. sortFiles sorts copies on an IO thread and hands the result to
 * updateFileList on the main thread. updateFileList adds or drops the "..." paste row, filters
 * hidden entries and loads directories followed by files into the adapter, or switches to the
 * empty view. onOptionRemoved handles a row tap in a fixed order of checks: a dialog for busy
 * files, selection toggling, the image or audio viewer, a delayed directory open or a debounced
 * file open.
 */
package com.selnobex.tote.ui.home.categoryviews

import android.content.Context
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import app.databinding2.ListBinding
import app.browse.FolderNavigator
import app.filebrowser.adapter.ItemSpacingDecoration
import app.folder.list.FileSortSource
import app.ext.addDisposable
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.ext.isAudioFile

import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.listeners.EmptyFolderStateListener
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import timber.log.Timber

/**
 * Row events reach this view through OnOptionsSelectedListener; the injected lateinit fields must
 * be filled before any option callback or sort runs, or reading them throws
 * UninitializedPropertyAccessException.
 */
class FolderCategoryView(context: Context, attr: AttributeSet?) : CategoryView<ListBinding>(context, attr),
    OnOptionsSelectedListener {

    @Inject
    lateinit var folderNavigator: FolderNavigator
    @Inject
    lateinit var busyFileSet: BusyFilesSet
    @Inject
    lateinit var fileOperationQueue: FileOperationQueue
    @Inject
    lateinit var fileClipBoard: FileSelection
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Null until the host attaches one; the adapter accesses below are guarded, so option
     * callbacks that arrive before then do nothing.
     */
    var adapter: FileHandlingRVAdapter? = null

    var dragSelectionProcessor: DragSelectionProcessor? = null
    /**
     * Read only in onOptionViewClicked to start a drag selection, so it must be initialized before
     * the first option tap in selection mode.
     */
    lateinit var dragSelectTouchListener: DragSelectTouchListener

    /**
     * Spacing of the grid layout; set by CategoryView and added or removed with the grid.
     */
    lateinit var gridItemDecoration: ItemSpacingDecoration

    /**
     * Receives the user-level actions (clicks, long presses, navigation up); while it is null,
     * taps on rows reach no listener.
     */
    @Nullable
    var adapterListener: FileHandlingRVAdapter.Listener? = null
    /**
     * Source of the folder being shown; children(name) on it gives the source for a single entry.
     * It is replaced by setFolderContents.
     */
    @Nullable
    protected var storageSDKFileSource: StorageSDKFileSource? = null
    /**
     * Lets onFolderEmpty fire once when the folder turns empty rather than on every refresh of an
     * empty folder.
     */
    var emptyStateShown = false
        protected set
    protected var emptyFolderStateListener: EmptyFolderStateListener? = null
        private set
    /**
     * Layout manager state that the next setFolderContents applies once and then drops.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * restoreState of the last setFolderContents call; it is null before the first call, so that
     * call never matches the early-return check.
     */
    private var lastFlag: Boolean? = null
    protected var itemAnimator: RecyclerView.ItemAnimator? = null

    /**
     * Error handler for the sort Single: a failure is only logged, and folders and fileList keep
     * their previous contents.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Holds the current sort subscription; it is cleared before each new sort and on detach.
     */
    protected val disposables = CompositeDisposable()
    /**
     * Sorted directories, with the "..." row at index 0 while a paste is pending; a finished sort
     * replaces the whole list.
     */
    private var folders: MutableList<StorageSDKFile> = mutableListOf()
    /**
     * Non-directory entries before hidden filtering; written only by setFolderContents and by the
     * sort result.
     */
    var fileList: MutableList<StorageSDKFile> = mutableListOf()
        private set

    /**
     * In selection mode, a tap on a row's option view starts drag selection at that row; otherwise
     * nothing happens. Overrides must call super.
     */
    @CallSuper
    override fun onOptionViewClicked(optionView: View, position: Int) {
        adapterListener?.let {
            if (it.isSelectionMode && adapter != null) {
                dragSelectTouchListener.startDragSelection(position)
            }
        }
    }

    /**
     * Passes the chosen action id and the row's file to the listener; it only runs when a source
     * is set, and the !! throws if the position has no file.
     */
    override fun onOptionChanged(position: Int, optionId: Int) {
        val file: StorageSDKFile? = adapter?.getFileOrNull(position)

        storageSDKFileSource?.let {
            adapterListener?.onFileActionSelected(file!!, it, optionId)
        }
    }

    override fun onOptionMenuOpened(position: Int, view: View) {
        adapter?.let { adapter ->
            val file: StorageSDKFile? = adapter.getFileOrNull(position)
            file?.let {
                storageSDKFileSource?.let { source ->
                    adapterListener?.let { listener ->
                        val clickTime = System.currentTimeMillis()
                        // Long presses within 500 ms of the last accepted one are ignored, and
                        // only accepted presses update the stamp: presses at 1000, 1300 and 1500
                        // ms fire at 1000 and at 1500.
                        if (clickTime - listener.lastLongPressTime >= 500) {
                            listener.onFileLongClicked(it, source)
                            listener.lastLongPressTime = clickTime
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on a row; each check below either returns or decides the action, so their
     * order matters.
     */
    override fun onOptionRemoved(position: Int, optionId: Int) {
        val fileType = FileExtensionUtils.FILE_TYPES.IMAGE
        // While a paste is pending below the top level, row 0 is the "..." row added by
        // updateFileList, and tapping it goes up one folder instead of opening an entry.
        if (!folderNavigator.isAtTopLevel && fileClipBoard.canPaste() && position == 0) {
            adapterListener?.onNavigateUp()
            return
        }
        adapter?.let { adapter ->
            val file: StorageSDKFile? = adapter.getFileOrNull(position)
            if (storageSDKFileSource != null && file != null) {
                with(adapter.busyFileSet) {
                    val fileSource = storageSDKFileSource!!.children(file.name)
                    // An entry with a queued operation can't be opened or selected: a dialog
                    // explains why and the tap ends here.
                    if (isFileBusy(fileSource)) {
                        val operationType = getBusyOperationType(storageSDKFileSource!!.children(file.name))
                        @StringRes val titleRes: Int
                        @StringRes val messageRes: Int
                        // With more than one queued operation the general text is used; with
                        // exactly one, the title names its type, and a type not listed ends the
                        // tap without a dialog.
                        if (fileOperationQueue.getAllOperations().size > 1) {
                            titleRes = R.string.actions_in_progress_title
                            messageRes = R.string.actions_in_progress_body
                        } else {
                            titleRes = when (operationType) {
                                OperationType.DUPLICATE -> R.string.duplicate_in_progress_title
                                OperationType.COPY      -> R.string.copy_in_progress_title
                                OperationType.MOVE      -> R.string.move_in_progress_title
                                OperationType.DELETE    -> R.string.delete_in_progress_title
                                OperationType.SAVE_TO   -> R.string.save_to_phone_in_progress_title
                                else                    -> return
                            }
                            messageRes = R.string.action_in_progress_body
                        }

                        val context = context
                        UiUtils.showActionDialogWithDefaults(
                            context,
                            context.getLocalizedString(titleRes),
                            message = context.getLocalizedString(messageRes),
                            positiveButtonTitle = context.getLocalizedString(android.R.string.ok)
                        )
                        return
                    }
                }
            }

            // Once anything is selected, taps toggle selection instead of opening.
            if (adapter.fileClipBoard.getSelectedCount() > 0) {
                adapter.onItemSelected(position)
            } else {
                if (storageSDKFileSource != null && file != null) {
                    with(adapter.fileClipBoard) {
                        // While a paste is pending only directories open; a tap on a file then
                        // does nothing.
                        if (!canPaste() || file.isDirectory) {
                            if (!file.isDirectory && FileExtensionUtils.getFileType(file.name) == fileType) {
                                // The viewer gets the adapter's images in adapter order: with rows
                                // [image A, text B, image C] and C tapped, the list is [A, C] and
                                // resultIndex ends up 1.
                                val list = adapter.files.filter { FileExtensionUtils.getFileType(it.name) == fileType }
                                    .mapTo(ArrayList()) { FileUtils.FileEntry(adapter.storageSDKFileSource.children(it.name), it) }
                                var resultIndex = 0
                                for (entry in list) {
                                    // Entries match by equals on the file object; the last match
                                    // wins, and resultIndex stays 0 if none matches.
                                    if (entry.file == file) {
                                        resultIndex = list.indexOf(entry)
                                    }
                                }
                                if (list.isEmpty()) {
                                    adapterListener?.onFileClicked(
                                        file,
                                        storageSDKFileSource?.children(file.name)!!,
                                        optionId
                                    )
                                } else {
                                    adapterListener?.onImageClicked(
                                        resultIndex,
                                        list,
                                        optionId
                                    )
                                }
                            } else if (!file.isDirectory && FileExtensionUtils.getFileType(file.name) == FileExtensionUtils.FILE_TYPES.AUDIO) {
                                // Audio is gathered from this view's fileList, not the adapter's
                                // filtered list, so hidden files count and files of size 0 or less
                                // are dropped; the index comes from a name match and stays 0 if
                                // the tapped file was dropped.
                                val list = fileList.filter { it.name.isAudioFile() && it.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) > 0 }
                                    .let {
                                        var index = 0
                                        val resultList = it.mapIndexedTo(ArrayList()) { integer, storageSDKFile ->
                                            if (storageSDKFile.name == file.name) {
                                                index = integer
                                            }
                                            FileUtils.FileEntry(storageSDKFileSource!!.children(storageSDKFile.name), storageSDKFile)
                                        }
                                        return@let Pair(resultList, index)
                                    }
                                // With no playable audio the tapped file is opened on its own.
                                if (list.first.isEmpty()) {
                                    adapterListener?.onFileClicked(file, storageSDKFileSource?.children(file.name)!!, optionId)
                                } else {
                                    adapterListener?.onAudioClicked(list.second, list.first, optionId)
                                }
                            } else {
                                if (file.isDirectory) {
                                    // The progress view replaces the list at once; the next
                                    // updateFileList call hides it again through
                                    // setEmptyStateVisible.
                                    showProgress()
                                }
                                adapterListener?.let {
                                    val source = storageSDKFileSource!!
                                    if (file.isDirectory) {
                                        // open the directory after a short delay
                                        Handler()
                                            .postDelayed({ it.onDirectoryClicked(file, source) }, 250)
                                    } else {
                                        val fileSource = source.children(file.name)
                                        val clickTime = System.currentTimeMillis()
                                        // File opens are debounced like long presses but with
                                        // their own lastClickTime stamp, so a double tap opens the
                                        // file once.
                                        if (clickTime - it.lastClickTime >= 500) {
                                            it.onFileClicked(file, fileSource, optionId)
                                            it.lastClickTime = clickTime
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exactly one of the empty view and the list is visible, and progress is hidden either way;
     * each !! throws if the layout lacks that id.
     */
    private fun setEmptyStateVisible(visible: Boolean) {
        if (visible) {
            findViewById<View>(R.id.empty_folder_view)!!.visibility = View.VISIBLE
            findViewById<ViewGroup>(R.id.rv_folder_list)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.view_progress)!!.visibility = View.GONE
        } else {
            findViewById<View>(R.id.empty_folder_view)!!.visibility = View.GONE
            findViewById<ViewGroup>(R.id.rv_folder_list)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.view_progress)!!.visibility = View.GONE
        }
    }

    /**
     * The fall-down animation runs only for the first setFolderContents call that gets past the
     * early return.
     */
    private var firstLoad = true
    /**
     * Attaches the layout animation to the given list and schedules it for the list's next layout
     * pass.
     */
    fun runLayoutAnimation(mRecyclerView: RecyclerView?) {
        val controller = AnimationUtils.loadLayoutAnimation(mRecyclerView?.context, R.anim.layout_animation_fall_down)
        mRecyclerView?.layoutAnimation = controller
        mRecyclerView?.scheduleLayoutAnimation()
    }

    /**
     * MIN_VALUE marks that no sort has been applied yet, so the first setFolderContents call can't
     * match the early-return check.
     */
    private var sortingType = Integer.MIN_VALUE
    private var sortingOrder = Integer.MIN_VALUE

    /**
     * Sorting finishes later on the main thread; the sort type, sort order and restore flag are
     * only recorded after the sort has been started.
     */
    fun setFolderContents(
        folders: List<StorageSDKFile>?, files: List<StorageSDKFile>,
        storageSDKFileSource: StorageSDKFileSource, sortType: Int, sortOrder: Int,
        restoreState: Boolean) {
        // Same lists, source, sort settings and restore flag: nothing is re-sorted, and only the
        // empty view is shown or hidden. A null folders argument never takes this path.
        if (folders != null && folders == this.folders && files == this.fileList
            && this.storageSDKFileSource == storageSDKFileSource && sortingOrder == sortOrder
            && sortingType == sortType && lastFlag == restoreState) {
            setEmptyStateVisible(folders.isEmpty() && files.isEmpty())
            return
        }
        showProgress()
        this.storageSDKFileSource = storageSDKFileSource
        // The caller's lists are copied element by element, so later changes to them don't reach
        // this view.
        this.folders.clear()
        fileList.clear()
        folders?.let { this.folders.addAll(it) }
        fileList.addAll(files)

        sortFiles(sortType, sortOrder, restoreState)

        if (firstLoad) {
            firstLoad = !firstLoad
            runLayoutAnimation(binding?.list)
        }
        // Any saved layout state is handed to the layout manager once here and then dropped.
        savedLayoutState?.let { restoredState ->
            binding?.list?.layoutManager?.onRestoreInstanceState(restoredState)
            savedLayoutState = null
        }

        sortingOrder = sortOrder
        sortingType = sortType
        lastFlag = restoreState
    }

    /**
     * Hides the list and the empty view; the list only comes back through setEmptyStateVisible,
     * which updateFileList calls.
     */
    fun showProgress() {
        findViewById<View>(R.id.empty_folder_view)!!.visibility = View.GONE
        findViewById<ViewGroup>(R.id.rv_folder_list)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.view_progress)!!.visibility = View.VISIBLE
    }

    fun sortFiles(sortType: Int, sortOrder: Int, restoreState: Boolean) {
        // Sorting runs on an IO thread and the result is delivered on the main thread, where the
        // lists and adapter are touched.
        // Only the newest sort may deliver, and it works on its own copies of the lists. The "..."
        // placeholder is left out, so updateFileList puts it back at index 0.
        disposables.clear()
        val disposable = Single.create(FileSortSource(sortType, folders.filter { it.name != "..." }.toMutableList(), fileList.toMutableList(), sortOrder))
            .ioToMainSingle()
            .subscribe({ pair ->
                folders = pair.first.toMutableList()
                fileList = pair.second.toMutableList()
                // After navigating back up (poppedName set), the list is not scrolled to the top;
                // that name is highlighted and scrolled to instead, then cleared so later sorts
                // scroll normally.
                updateFileList(restoreState, folderNavigator.poppedName == null)
                folderNavigator.poppedName?.let { name ->
                    adapter?.let {
                        it.highlightedName = name
                    }
                }
                folderNavigator.poppedName?.let { name ->
                    adapter?.let {
                        it.scrollToDirectory(name)
                    }
                    folderNavigator.poppedName = null
                }
            }, ErrorLogger)
        disposables.addDisposable(disposable)
    }

    @CallSuper
    protected fun updateFileList(restoreState: Boolean, scrollToTop: Boolean = true) {
        // "..." placeholder while a paste is pending, always at index 0: the adapter shows the
        // new-folder row in its place (a volume's root included).
        val dotDot = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, "...")
            .generate()
        // Keeps "..." at index 0 exactly while canPaste() is true and never adds it twice across
        // refreshes.
        if (fileClipBoard.canPaste()) {
            if (folders.isNotEmpty()) {
                if (folders.first().name != "...") {
                    folders.add(0, dotDot)
                }
            } else {
                folders.add(0, dotDot)
            }
        } else {
            if (folders.firstOrNull()?.name == "...") {
                folders.removeAt(0)
            }
        }

        // Only the unfiltered lists are checked: a folder with only hidden files takes the list
        // branch and shows an empty list, and while a paste is pending the "..." row keeps folders
        // non-empty.
        if (folders.isEmpty() && fileList.isEmpty()) {
            Timber.d("TOTE-2397 folders and fileList .isEmpty()")
            setEmptyStateVisible(true)

            if (!emptyStateShown) emptyFolderStateListener?.onFolderEmpty()
            emptyStateShown = true

            if (storageSDKFileSource != null && adapter != null) {
                adapter?.storageSDKFileSource = storageSDKFileSource!!
            }
        } else {
            // With restoreState the scroll position is saved before the data changes and reapplied
            // afterwards; without it the list jumps to position 0.
            var state: Parcelable? = null
            if (restoreState) {
                state = findViewById<RecyclerView>(R.id.rv_folder_list)!!.layoutManager?.onSaveInstanceState()
            }

            storageSDKFileSource?.let {
                val fileList: MutableList<StorageSDKFile> = ArrayList()
                fileList.addAll(folders)
                fileList.addAll(this.fileList)
                adapter?.let {
                    // The adapter's files list is cleared and refilled while holding the adapter's
                    // monitor.
                    synchronized(it) {
                        it.files.clear()
                        it.storageSDKFileSource = storageSDKFileSource!!

                        val fileSourceChanged = storageSDKFileSource != it.storageSDKFileSource

                        val fileSizeChanged = it.files.size != fileList.size

                        val isEmpty = fileList.isEmpty()
                        val filteredItems = mutableListOf<StorageSDKFile>()

                        val shouldShowHiddenFiles = it.prefs.isShowHiddenFiles

                        // Hidden entries are dropped unless the hidden-files preference is on.
                        filteredItems.addAll(fileList.filter { item ->
                            shouldShowHiddenFiles || !item.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN)
                        })

                        it.files.addAll(filteredItems)
                        it.storageSDKFileSource = storageSDKFileSource!!

                        if (fileSizeChanged || ((fileSourceChanged
                                    && !restoreState)
                                    || isEmpty)) {
                            it.refreshOptionButtons()
                        }
                        // The adapter is rebound in full on every update, with no item-level diff.
                        it.notifyDataSetChanged()
                    }
                }
            }
            if (state == null) {
                findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_folder_list)?.scrollToPosition(0)
            } else {
                findViewById<RecyclerView>(R.id.rv_folder_list)!!.layoutManager?.onRestoreInstanceState(state)
            }
            // emptyStateShown is reset here, so the next time the folder turns empty, the empty
            // branch fires onFolderEmpty again.
            if (emptyStateShown) emptyFolderStateListener?.onFolderEmpty()
            emptyStateShown = false
            setEmptyStateVisible(false)
        }
        // This runs after any restored state, so scrollToTop true overrides a restored position.
        if (scrollToTop) {
            adapter?.rv?.scrollToPosition(0)
        }
    }


    /**
     * Called by CategoryView once the adapter, the decoration and the drag selection are set up:
     * the adapter scrolls through the list it is attached to.
     */
    fun onViewInitialized() {
        // If the binding has no list, adapter.rv keeps its previous value.
        binding?.list?.let { adapter?.rv = it }
    }

    fun setEmptyFolderStateListener(listener: EmptyFolderStateListener) {
        emptyFolderStateListener = listener
    }

    /**
     * Shows the current contents again, e.g. after the selection changed.
     */
    fun refreshFolderList(restoreState: Boolean) {
        // Rebuilds the adapter from the current lists without sorting and without forcing a scroll
        // to the top.
        updateFileList(restoreState, false)
    }

    /**
     * Switches between the list and the grid; returns true when the list is shown afterwards.
     */
    fun adaptItemIcon(): Boolean {
        val adapter = adapter ?: return false
        // Toggles between GRID_VIEW_MODE and 0, so any other starting mode switches to the grid.
        adapter.viewMode = if (adapter.viewMode == FileHandlingRVAdapter.GRID_VIEW_MODE) 0 else FileHandlingRVAdapter.GRID_VIEW_MODE
        // The host's callbacks swap the layout manager to match the view mode.
        adapter.notifySelectionChanged()
        adapter.notifyDataSetChanged()
        // With no adapter, nothing changes and false is returned.
        return adapter.viewMode != FileHandlingRVAdapter.GRID_VIEW_MODE
    }

    fun selectAll() {
        // Selects the inclusive range from 0 to size - 1 of the adapter's files, which includes
        // the "..." row while a paste is pending; with no files the range is 0 to -1.
        adapter?.let { it.updateSelectionRange(0, it.files.size - 1, true) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing cancels any sort in flight but keeps the container usable, so sorts started
        // after reattaching still deliver.
        disposables.clear()
    }
}
