/*
 * Shows the entries of one folder, or a set of search results, in a RecyclerView. Each entry
 * appears as a list row, a grid cell, a search row, or a leading "new folder" paste target, and
 * the kind is chosen from viewMode and the clipboard state. files and paths are parallel lists: in
 * search mode paths[i] is the full source of files[i], and otherwise each entry's source is built
 * from storageSDKFileSource.children(name). Selection taps and ranges add entries to the injected
 * FileSelection or remove them, skipping entries the BusyFilesSet marks busy. Both objects are
 * observed, so their changes rebind rows or are passed to the host through
 * FileHandlingRVAdapterInterface.
 */
package com.selnobex.tote.ui.home.adapters

import android.content.Context
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ArtistBinding
import app.databinding2.FileItemBaseBinding
import app.databinding2.FileItemBaseBinding2
import app.databinding2.GridItemBinding
import app.databinding2.ListItemBaseBinding
import app.ext.formatBytesWithUnit
import app.ext.getActionLabelRes
import app.ext.getLocalizedString
import app.ext.setVisible
import app.filebrowser.adapter.DirLongClickListener
import app.filebrowser.adapter.FileBrowserAdapterHelper
import app.filebrowser.adapter.FileLongClickListener
import app.filebrowser.adapter.FolderLongClickListener
import app.filebrowser.adapter.HighlightConsumer
import app.filebrowser.adapter.ItemClickListener
import app.filebrowser.adapter.ItemHighlightConsumer
import app.injection.AppComponentHolder
import app.cache.PrefsUtils
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import unnamed.FileHandlingClickListener
import unnamed.FileItemClickListener
import unnamed.FileOptionClickListener

class FileHandlingRVAdapter(
    private val adapterInterface: FileHandlingRVAdapterInterface,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer {
    /**
     * View type codes. FILE_TYPE, GRID_VIEW_MODE and FILE_TYPE_SEARCH also serve as viewMode
     * values, because getItemViewType can return viewMode unchanged; any other viewMode reaches
     * the throwing branch of onCreateViewHolder.
     */
    companion object {
        private const val FILE_TYPE: Int = 0
        const val GRID_VIEW_MODE: Int = 2
        private const val NEW_FOLDER_TYPE: Int = 3
        private const val NEW_FOLDER_GRID_TYPE: Int = 4
        const val FILE_TYPE_SEARCH: Int = 5
    }

    /**
     * Set in onAttachedToRecyclerView. refreshOptionButtons, scrollToDirectory and the busy-set
     * branch of update read it, so calling them before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rv: RecyclerView

    /**
     * The default 0 equals FILE_TYPE, so the adapter starts with plain list rows.
     */
    var viewMode = 0

    /**
     * Keyed by a child's full path. first replaces the date text of directory rows, and second is
     * the checkbox state; both are read only when showFolderInfo is set. A missing key falls back
     * to "..." and 0.
     */
    var pathInfoMap: HashMap<String, Pair<String, Int>>? = null

    /**
     * Filled by AppComponentHolder in init; if no component exists, the addObserver call in init
     * fails on this uninitialized field.
     */
    @Inject
    lateinit var fileClipBoard: FileSelection

    @Inject
    lateinit var busyFileSet: BusyFilesSet

    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * The folder being shown. List and grid rows derive each entry's source from it, so it must be
     * set before the first bind.
     */
    lateinit var storageSDKFileSource: StorageSDKFileSource

    lateinit var onOptionsSelectedListener: OnOptionsSelectedListener

    /**
     * An entry whose name equals highlightedName gets the delayed highlight when bound, and
     * highlightedPosition records that row's layout position.
     */
    var highlightedName: String? = null
    var highlightedPosition = 0

    var showFolderInfo = false
    /**
     * A one-shot flag: notifySelectionChanged clears it and skips exactly one host callback.
     */
    var suppressCallback = false

    var metadataRequestHandler: MetadataRequestHandler? = null

    private val scrollStateListener = ScrollStateListener()

    private val windowAttachListener = WindowAttachListener()

    /**
     * Indexes line up with paths in search mode, where getItemId, isClipboardSynced and the
     * selection methods read paths[i] for files[i].
     */
    var files: MutableList<StorageSDKFile> = ArrayList()
    val paths: MutableList<StorageSDKFileSource> = ArrayList()

    /**
     * Injection has to come before the two addObserver calls, since those read the injected
     * lateinit fields.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AppComponentHolder.component?.injectFileHandlingAdapter(this)
        fileClipBoard.addObserver(this)
        busyFileSet.addObserver(this)
        // Stable ids come from getItemId, which hashes the path in search mode and the file
        // otherwise.
        setHasStableIds(true)
    }

    /**
     * The index is taken before removal so the notification names the row's old position. Both
     * lists are changed under the adapter's lock.
     */
    @Synchronized
    fun removeFile(file: FileWithSource) {
        val index = paths.indexOf(file.source)
        paths.remove(file.source)
        files.remove(file.file)
        notifyItemRangeRemoved(index, 1)
    }

    /**
     * Selects or deselects every position from start to end inclusive, skipping indices at or past
     * files.size. Selecting ignores entries already in the clipboard and busy entries. In search
     * mode an entry is added with its own parent, otherwise with the current folder.
     */
    fun updateSelectionRange(start: Int, end: Int, selectAll: Boolean) {
        if (start <= end) {
            for (i in start..end) {
                if (files.size > i) {
                    // Selection might be done on either of the modes
                    // So running checks on both fileClipBoard#containsFileName and fileClipBoard#containsFile
                    if (selectAll) {
                        if (isSearchMode()) {
                            if (!fileClipBoard.containsFile(files[i], paths[i])
                                && !busyFileSet.isFileBusy(paths[i])
                            ) {
                                fileClipBoard.addFile(files[i], paths[i].parent())
                            }
                        } else {
                            if (!fileClipBoard.containsFileName(files[i]) &&
                                !busyFileSet.isFileBusy(storageSDKFileSource.children(files[i].name))
                            ) {
                                fileClipBoard.addFile(files[i], storageSDKFileSource)
                            }
                        }
                    } else {
                        if (isSearchMode()) {
                            if (fileClipBoard.containsFile(files[i], paths[i])) {
                                fileClipBoard.removeMatching(files[i], paths[i])
                            }
                        } else {
                            if (fileClipBoard.containsFileName(files[i])) {
                                fileClipBoard.removeFile(files[i])
                            }
                        }
                    }
                }
            }
        }
        // For start 2 and end 4 this rebinds 3 rows from position 2.
        notifyItemRangeChanged(start, end - start + 1, null)
    }

    /**
     * Toggles one entry in the clipboard and skips busy entries when adding. If a selection
     * existed both before and after the toggle, only this row is rebound; if the count goes from 0
     * to 1 or back to 0, refreshOptionButtons rebinds everything so that every row changes mode.
     */
    fun onItemSelected(position: Int) {
        val previousSelectedCount = fileClipBoard.getSelectedCount()
        // Taken before the toggle, so the check below can compare the all-selected state before
        // and after.
        val isAllSelected = isClipboardSynced(files)
        val clickedFile = files[position]
        // Search results carry their own path; folder entries are resolved against the current
        // folder.
        val filePath = if (isSearchMode()) paths[position] else storageSDKFileSource.children(clickedFile.name)
        if (fileClipBoard.containsFile(clickedFile, filePath)) {
            if (isSearchMode()) {
                fileClipBoard.removeMatching(clickedFile, paths[position])
            } else {
                fileClipBoard.removeFile(clickedFile)
            }
        } else {
            if (isSearchMode()) {
                if (!busyFileSet.isFileBusy(paths[position])) {
                    fileClipBoard.addFile(clickedFile, paths[position].parent())
                }
            } else {
                if (!busyFileSet.isFileBusy(storageSDKFileSource.children(files[position].name))) {
                    fileClipBoard.addFile(clickedFile, storageSDKFileSource)
                }
            }
        }

        if (previousSelectedCount != 0 && fileClipBoard.getSelectedCount() != 0) {
            notifyItemRangeChanged(position, 1, null)
            if (isAllSelected != isClipboardSynced(files) && files.size > 0) {
                notifyItemRangeChanged(position, 1, null)
            }
        } else {
            refreshOptionButtons()
        }
    }

    /**
     * Walks the attached child views. Grid cells tagged with a StorageSDKFile get their state
     * recomputed in place, and other children may drop a leading "..." directory entry once row 0
     * is no longer a paste target. The method finishes with a full notifyDataSetChanged.
     */
    fun refreshOptionButtons() {
        val itemCount = rv.childCount
        for (index in 0..itemCount) {
            val child = rv.getChildAt(index)
            if (child != null) {
                if (child.tag is StorageSDKFile) {
                    if (child.findViewById<ImageButton?>(R.id.ibtn_options) != null) {
                        val file = child.tag as StorageSDKFile
                        if (viewMode == GRID_VIEW_MODE) {
                            val binder = FileBrowserAdapterHelper.get()
                            val gridBinding = DataBindingUtil.bind<GridItemBinding>(child)!!
                            // Outside selection mode, a non-directory cell is disabled while
                            // staged items exist, and any busy cell is disabled as well. In
                            // selection mode the host decides through isSourceSelected.
                            val isFileSelected = if (!adapterInterface.isSelectionMode()) {
                                ((fileClipBoard.getStagedCount() > 0) and !file.isDirectory) or busyFileSet.isFileBusy(storageSDKFileSource.children(file.name))
                            } else {
                                adapterInterface.isSourceSelected(storageSDKFileSource.children(file.name))
                            }
                            // A cell is marked selectable only when the host is not in selection
                            // mode and nothing is selected or staged.
                            val selectable = !adapterInterface.isSelectionMode() && fileClipBoard.getSelectedCount() <= 0 && fileClipBoard.getStagedCount() <= 0
                            val selectionEnabled = !busyFileSet.isFileBusy(storageSDKFileSource.children(file.name))
                            val inClipboard = fileClipBoard.containsFileName(file)
                            binder.bindGridState(gridBinding, favorite = selectable, dimmed = !selectionEnabled, checked = inClipboard, disabled = isFileSelected)
                        }
                    }
                } else {
                    // Removes a "..." directory entry at index 0 when position 0 does not qualify
                    // as a paste target.
                    if (!isPasteTarget(0) && files.size > 0 && files[0].isDirectory && files[0].name == "...") {
                        files.removeAt(0)
                    }
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Callbacks to the screen that owns the list, for clipboard changes and for the host's own
     * selection mode.
     */
    interface FileHandlingRVAdapterInterface {
        fun onSelectionUpdated()
        fun onSelectAllChanged(isGrid: Boolean)
        fun isSelectionMode(): Boolean
        fun isSourceSelected(source: StorageSDKFileSource): Boolean
    }

    /**
     * Receives what the user does with the rows of a folder list (FolderCategoryView).
     */
    abstract class Listener {
        /**
         * Times of the last accepted click and long press; FolderCategoryView drops repeats within
         * 500 ms.
         */
        var lastClickTime: Long = 0
        var lastLongPressTime: Long = 0

        abstract val isSelectionMode: Boolean

        abstract fun onFileClicked(file: StorageSDKFile, source: StorageSDKFileSource, optionId: Int)
        abstract fun onImageClicked(position: Int, images: ArrayList<FileUtils.FileEntry>, optionId: Int)
        abstract fun onAudioClicked(position: Int, audios: ArrayList<FileUtils.FileEntry>, optionId: Int)
        abstract fun onDirectoryClicked(directory: StorageSDKFile, source: StorageSDKFileSource)
        abstract fun onFileActionSelected(file: StorageSDKFile, source: StorageSDKFileSource, optionId: Int)
        abstract fun onFileLongClicked(file: StorageSDKFile, source: StorageSDKFileSource)
        abstract fun onNavigateUp()
    }

    /**
     * True only when viewMode is FILE_TYPE_SEARCH; grid and list modes both give false.
     */
    fun isSearchMode(): Boolean { return viewMode == FILE_TYPE_SEARCH }

    /**
     * Returns true for null or for an empty list, and false at the first entry not in the
     * clipboard. Search mode matches file and path, other modes match by name only, so in search
     * mode the list passed must line up with paths.
     */
    fun isClipboardSynced(files: List<StorageSDKFile>?): Boolean {
        if (files == null) {
            return true
        }
        files.forEachIndexed { index, file ->
            if (isSearchMode()) {
                if (!fileClipBoard.containsFile(file, paths[index])) {
                    return false
                }
            } else {
                if (!fileClipBoard.containsFileName(file)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * In grid mode, position 0 becomes NEW_FOLDER_GRID_TYPE while a copy or move is staged, and
     * every other position is GRID_VIEW_MODE. In list mode that paste target becomes
     * NEW_FOLDER_TYPE, and every other position is viewMode itself, for example FILE_TYPE_SEARCH
     * for search results.
     */
    override fun getItemViewType(position: Int): Int {
        val pasteTarget: Boolean = isPasteTarget(position)
        return if (viewMode == GRID_VIEW_MODE && !pasteTarget) {
            GRID_VIEW_MODE
        } else if (viewMode == GRID_VIEW_MODE && pasteTarget) {
            NEW_FOLDER_GRID_TYPE
        } else if (pasteTarget && !adapterInterface.isSelectionMode()) {
            NEW_FOLDER_TYPE
        } else {
            viewMode
        }
    }

    class ScrollStateListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }

    /**
     * A destroyed screen's list leaves the window with this adapter still set, so the shared
     * clipboard and busy set are observed only while the list is attached to a window.
     */
    inner class WindowAttachListener : View.OnAttachStateChangeListener {
        /**
         * Re-registers the adapter when its list comes back to a window after a detach.
         */
        override fun onViewAttachedToWindow(v: View) {
            fileClipBoard.addObserver(this@FileHandlingRVAdapter)
            busyFileSet.addObserver(this@FileHandlingRVAdapter)
        }

        override fun onViewDetachedFromWindow(v: View) {
            fileClipBoard.deleteObserver(this@FileHandlingRVAdapter)
            busyFileSet.deleteObserver(this@FileHandlingRVAdapter)
        }
    }

    /**
     * Keeps the RecyclerView for later use and registers the scroll, attach-state and clipboard
     * observers; onDetachedFromRecyclerView undoes each of these.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.rv = recyclerView
        recyclerView.addOnScrollListener(scrollStateListener)
        recyclerView.addOnAttachStateChangeListener(windowAttachListener)
        fileClipBoard.addObserver(this)
        busyFileSet.addObserver(this)
    }


    /**
     * Binds by holder type. New-folder holders set up their own view in init and need nothing
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val storageSDKFile = files[position]
        // The search row's busy state is looked up under the current folder, while its clipboard
        // state uses the entry's own path in paths.
        if (holder is SearchResultViewHolder) {
            holder.let { viewHolder ->
                val descriptionText = getFileDetailText(storageSDKFile, viewHolder.binder!!.root.context)

                FileBrowserAdapterHelper.get().bindSearchResult(
                    viewHolder.binder!!,
                    storageSDKFile,
                    descriptionText,
                    busyFileSet.isFileBusy(storageSDKFileSource.children(storageSDKFile.name)),
                    busyFileSet.getBusyOperationType(storageSDKFileSource.children(storageSDKFile.name)),
                    fileClipBoard.hasPendingOperation(),
                    canPaste(),
                    fileClipBoard.containsFile(storageSDKFile, paths[position]),
                    paths[position].path
                )

                // Tags the row with the entry's name, read through adapterPosition.
                holder.itemView.tag = this.files[holder.adapterPosition].name

                // Each clickable view gets the shared listener with its own code from 0 to 4, plus
                // a long-press listener on the root.
                holder.binder?.clickArea?.setOnClickListener(
                    FileHandlingClickListener(0, holder)
                )
                holder.binder?.disabledLayer?.setOnClickListener(
                    FileHandlingClickListener(1, holder)
                )
                holder.binder?.checkFolder?.setOnClickListener(
                    FileHandlingClickListener(2, holder)
                )
                holder.binder?.root?.setOnLongClickListener(
                    FolderLongClickListener(
                        holder
                    )
                )
                holder.binder?.root?.setOnClickListener(
                    FileHandlingClickListener(3, holder)
                )
                holder.binder?.ibtnOptions?.setOnClickListener(
                    FileHandlingClickListener(4, holder)
                )
            }
        } else if (holder is FileTypeViewHolder) {

            holder.binder.let {
                // The context for the size unit label comes from the row's text container.
                val descriptionText = getFileDetailText(storageSDKFile, it?.textContainer?.context!!)

                FileBrowserAdapterHelper.get().bindListItem(
                    it,
                    storageSDKFile,
                    descriptionText,
                    adapterInterface.isSourceSelected(storageSDKFileSource.children(storageSDKFile.name)),
                    adapterInterface.isSelectionMode(),
                    busyFileSet.isFileBusy(storageSDKFileSource.children(storageSDKFile.name)),
                    busyFileSet.getBusyOperationType(storageSDKFileSource.children(storageSDKFile.name)),
                    fileClipBoard.hasPendingOperation(),
                    canPaste(),
                    fileClipBoard.containsFileName(storageSDKFile)
                )

                // Folder-info mode swaps the options button for the checkbox and the click area
                // and removes the padding of the type container. Directories also show their
                // pathInfoMap title in the date text and a chevron, while files hide the chevron.
                if (showFolderInfo) {
                    val directoryPaths = storageSDKFileSource.children(storageSDKFile.name).path
                    holder.binder!!.ibtnOptions.setVisible(false)
                    holder.binder!!.checkFolder.setVisible(true)
                    holder.binder!!.clickArea.setVisible(true)
                    holder.binder!!.containerFileType.setPadding(0, 0, 0, 0)
                    if (storageSDKFile.isDirectory) {
                        val titleText = pathInfoMap?.get(directoryPaths)?.first ?: "..."
                        holder.binder!!.textDate.text = titleText
                        holder.binder!!.iconChevron.setVisible(true)
                    } else {
                        holder.binder!!.iconChevron.setVisible(false)
                    }
                    // A path missing from pathInfoMap leaves the checkbox at state 0.
                    val fileState = pathInfoMap?.get(directoryPaths)?.second ?: 0
                    val checkBox = holder.binder!!.checkFolder
                    checkBox.state = fileState
                    checkBox.updateButtonDrawable()
                }

                holder.itemView.tag = this.files[position].name
                holder.binder?.clickArea?.setOnClickListener(ItemClickListener(holder))
                holder.binder?.checkFolder?.setOnClickListener(
                    FileOptionClickListener(2, position, holder)
                )

                // Only the row whose name matches is highlighted; the highlight consumer runs on
                // the main thread 500 ms after binding, and errors go to Timber.
                if (this.files[position].name == this.highlightedName) {
                    this.highlightedPosition = holder.layoutPosition
                    // Animate the row highlight effect after a short delay
                    Single.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            HighlightConsumer(holder, position),
                            Timber::e
                        )
                } else {
                    // Normalize background
                    val outValue = TypedValue()
                    holder.itemView.context.theme.resolveAttribute(
                        android.R.attr.colorBackground, outValue, true
                    )
                    holder.itemView.setBackgroundResource(outValue.resourceId)
                }

                // Long press the text container instead of the whole item
                holder.binder?.textContainer?.setOnLongClickListener(FileLongClickListener(holder, position))

                holder.binder?.textContainer?.setOnClickListener(
                    FileOptionClickListener(1, position, holder)
                )

                holder.binder?.ibtnOptions?.setOnClickListener(
                    FileOptionClickListener(0, position, holder)
                )
            }
        }
        else if (holder is GridViewHolder) {
            val binder = FileBrowserAdapterHelper.get()
            holder.let {
                val gridBinding = it.binder!!
                val source = storageSDKFileSource
                val metadataHandler = metadataRequestHandler
                // The cell is shown as selectable only when nothing is selected and nothing is
                // staged; the last flag marks that a copy or move is staged.
                binder.bindGridItem(
                    gridBinding,
                    storageSDKFile,
                    source,
                    true,
                    metadataHandler,
                    adapterInterface.isSourceSelected(storageSDKFileSource.children(storageSDKFile.name)),
                    adapterInterface.isSelectionMode(),
                    fileClipBoard.getSelectedCount() <= 0 && fileClipBoard.getStagedCount() <= 0,
                    busyFileSet.isFileBusy(storageSDKFileSource.children(storageSDKFile.name)),
                    busyFileSet.getBusyOperationType(storageSDKFileSource.children(storageSDKFile.name)),
                    fileClipBoard.containsFileName(storageSDKFile),
                    fileClipBoard.getStagedCount() > 0
                )

                holder.itemView.tag = this.files[position].name
                // Cell clicks use code 0 and the menu button uses code 1; a long press on the cell
                // goes to DirLongClickListener.
                it.binder?.root?.setOnClickListener(
                    FileItemClickListener(0, position, holder)
                )
                it.binder?.root?.setOnLongClickListener(DirLongClickListener(holder, position))

                it.binder?.menuButton?.setOnClickListener(
                    FileItemClickListener(1, position, holder)
                )


                if (this.files[position].name == this.highlightedName) {
                    this.highlightedPosition = holder.layoutPosition
                    // Animate the row highlight effect after a short delay
                    Single.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ItemHighlightConsumer(holder, position),
                            Timber::e
                        )
                } else {
                    // Normalize background
                    val outValue = TypedValue()
                    holder.itemView.context.theme.resolveAttribute(
                        android.R.attr.colorBackground, outValue, true
                    )
                    holder.itemView.setBackgroundResource(outValue.resourceId)
                }


            }

        }
    }

    /**
     * Inflates the layout for each view type code; an unknown code, such as viewMode 1, throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FILE_TYPE -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_file_type, parent, false)
                FileTypeViewHolder(view)
            }

            GRID_VIEW_MODE -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_grid_view, parent, false)
                GridViewHolder(view)
            }

            NEW_FOLDER_TYPE -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_file_new_folder, parent, false)
                NewFolderViewHolder(view)
            }

            NEW_FOLDER_GRID_TYPE -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_grid_view_new_folder, parent, false)
                NewFolderGridViewHolder(view)
            }

            FILE_TYPE_SEARCH -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_search_results, parent, false)
                SearchResultViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unsupported View type")
        }
    }

    /**
     * Mirrors onAttachedToRecyclerView so that the detached adapter no longer reacts to the shared
     * clipboard or busy set.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollStateListener)
        recyclerView.removeOnAttachStateChangeListener(windowAttachListener)
        fileClipBoard.deleteObserver(this)
        busyFileSet.deleteObserver(this)
    }

    /**
     * Stops any highlight animation still running on a view that is about to be reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is FileTypeViewHolder) {
            holder.binder?.textContainer?.clearAnimation()
        } else if (holder is GridViewHolder) {
            holder.binder?.root?.clearAnimation()
        }
    }

    /**
     * A grid cell that leaves the window has its pending thumbnail subscription disposed and its
     * bitmap cleared, so a late result cannot draw into a reused cell.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is GridViewHolder) {
            holder.binder?.subscription?.let {
                if (!it.isDisposed) it.dispose()
            }
            holder.binder?.imageThumbnail?.setImageBitmap(null)
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }
    /**
     * Two search results with the same file object still get different ids, because their paths
     * differ.
     */
    override fun getItemId(position: Int): Long = if(isSearchMode()) paths[position].hashCode().toLong() else files[position].hashCode().toLong()

    /**
     * adapter gives code that holds only the holder access to the owning adapter.
     */
    inner class FileTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binder: ArtistBinding? = DataBindingUtil.bind(itemView)
        val adapter: FileHandlingRVAdapter get() = this@FileHandlingRVAdapter
    }

    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binder: GridItemBinding? = DataBindingUtil.bind(itemView)
        val adapter: FileHandlingRVAdapter get() = this@FileHandlingRVAdapter
    }

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binder: FileItemBaseBinding2? = DataBindingUtil.bind(itemView)
        val adapter: FileHandlingRVAdapter get() = this@FileHandlingRVAdapter
    }

    inner class NewFolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binder: ListItemBaseBinding? = DataBindingUtil.bind(itemView)

        /**
         * The row shows a localized new-folder title, and a tap reports its layout position with 0
         * to onOptionsSelectedListener. A NullPointerException thrown from that call is caught and
         * ignored.
         */
        init {
            binder?.nameView?.text = itemView.context.getLocalizedString(R.string.title_new_folder)

            binder?.itemRoot?.setOnTelemetryClickListener(
                "file_handling_rv_adapter_new_folder_clicked"
            ) {
                try {
                    onOptionsSelectedListener.onOptionRemoved(layoutPosition, 0)
                } catch (e: NullPointerException) {
                }
            }
        }
    }

    /**
     * The grid form of the new-folder cell reports a tap in the same way, without the try block.
     */
    inner class NewFolderGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val binding = DataBindingUtil.bind<FileItemBaseBinding>(itemView)
            binding?.root?.setOnClickListener {
                onOptionsSelectedListener.onOptionRemoved(layoutPosition, 0)
            }
        }
    }

    /**
     * Brings the row of the named entry into view, e.g. the folder just left.
     */
    fun scrollToDirectory(name: String) {
        // Scrolls to the first entry with that name; when no entry matches, indexOfFirst returns
        // -1 and nothing scrolls.
        val position = files.indexOfFirst { it.name == name }
        if (position >= 0) rv.scrollToPosition(position)
    }

    /**
     * Returns null for any position at or past the end of files.
     */
    fun getFileOrNull(position: Int): StorageSDKFile? = try {
        if (files.size > position) files[position] else null
    } catch (exception: ArrayIndexOutOfBoundsException) {
        null
    }

    /**
     * Tells the host the selection changed, passing whether the grid is shown, unless
     * suppressCallback asked to skip this one call.
     */
    fun notifySelectionChanged() {
        if (suppressCallback) {
            suppressCallback = false
            return
        }

        adapterInterface.onSelectAllChanged(viewMode == GRID_VIEW_MODE)
    }

    /**
     * Builds the second text line of a row. Directories and other non-regular entries show only
     * the modification date. A regular file shows "date | size", or "date | extra, size" when
     * extra text exists. For an image of height 1080 and width 1920 the extra text is "1080 *
     * 1920", and a zero height or width leaves no extra text.
     */
    fun getFileDetailText(storageSDKFile: StorageSDKFile, context: Context): String {

        val dateText = FileBrowserAdapterHelper.get().formatDate(
            storageSDKFile.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
        )
        return if (storageSDKFile.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE) {
            // The unit label comes from a string resource chosen by the second value of the
            // formatted pair.
            val sizeText = formatBytesWithUnit(storageSDKFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)).let {
                "${it.first} ${context.getString(it.second.getActionLabelRes())}"
            }
            // The first file type shows image dimensions, the second one its media metadata text
            val additionalInfo = when (FileExtensionUtils.getFileType(storageSDKFile.name).ordinal) {
                0 -> {
                    metadataRequestHandler?.getImageMetadata(storageSDKFileSource.children(storageSDKFile.name).path)?.let {
                        val height = it.height
                        val width = it.width
                        if (height == 0 || width == 0) "" else "${height} * $width"

                    } ?: ""
                }
                1 -> {
                    metadataRequestHandler?.getMediaMetadata(storageSDKFileSource.children(storageSDKFile.name).path)?.duration ?: ""
                }
                else -> ""
            }
            // Blank extra text, such as a missing duration, is dropped together with its comma.
            if (additionalInfo.trim().isEmpty()) {
                "$dateText | $sizeText"
            } else {
                "$dateText | $additionalInfo, $sizeText"
            }
        } else {
            dateText
        }
    }

    /**
     * Lists the indexes of entries in the clipboard, matching by file and path in search mode and
     * by name otherwise.
     */
    fun getSelectedPositions(): List<Int> = if (viewMode == FILE_TYPE_SEARCH) {
        files.withIndex()
            .filter { fileClipBoard.containsFile(it.value, paths[it.index]) }
            .map { it.index }
    } else {
        files.withIndex()
            .filter { fileClipBoard.containsFileName(it.value) }
            .map { it.index }
    }


    /**
     * Uses the same matching rule as getSelectedPositions for a single position.
     */
    fun isItemInClipboard(position: Int): Boolean {
        return if (isSearchMode()) {
            fileClipBoard.containsFile(files[position], paths[position])
        } else {
            fileClipBoard.containsFileName(files[position])
        }
    }

    /**
     * Only position 0 qualifies, and only outside selection mode while at least one item is staged
     * for a COPY or MOVE operation.
     */
    fun isPasteTarget(position: Int): Boolean {
        return !adapterInterface.isSelectionMode() && fileClipBoard.getStagedCount() > 0 && position == 0 &&
            (fileClipBoard.operation === OperationType.COPY || fileClipBoard.operation === OperationType.MOVE)
    }

    /**
     * Pasting is offered only when nothing is selected and no operation is pending.
     */
    fun canPaste(): Boolean {
        return fileClipBoard.getSelectedCount() <= 0 && !fileClipBoard.hasPendingOperation()
    }

    /**
     * A clipboard that can paste is passed to the host. Otherwise a finished COPY or MOVE is
     * reported once: lastOperation is reset to NONE before the host is called, so the next change
     * goes to refreshOptionButtons instead. A busy-set change is posted to the main looper, so the
     * adapter is notified on the UI thread whichever thread caused the change.
     */
    override fun update(observable: Observable?, arg: Any?) {
        when (observable) {
            is FileSelection -> {
                if (observable.canPaste()) {
                    adapterInterface.onSelectionUpdated()
                } else {
                    val lastOperation = observable.lastOperation
                    if (lastOperation === OperationType.COPY || lastOperation === OperationType.MOVE) {
                        observable.lastOperation = OperationType.NONE
                        adapterInterface.onSelectionUpdated()
                    } else {
                        refreshOptionButtons()
                    }
                }
            }
            is BusyFilesSet -> {
                Handler(rv.context.mainLooper).post {
                    notifyDataSetChanged()
                }
            }
        }
    }

}
