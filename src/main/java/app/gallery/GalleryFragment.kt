/*
 * Shows a paginated gallery of images and videos in a RecyclerView, grouped under day, month or
 * year headers. The view model hands a data provider to showImages, which resets the paging state
 * and asks for the first page. Each page comes back through onDataLoaded, which merges the items
 * into the adapter's groups and then either rebuilds the grid or inserts only the new rows. When
 * scrolling stops with the end of the grid in view, checkLoadMore asks for the next page, guarded
 * by the loading flag. Grouping changes, refresh and folder-filter results all reload through
 * viewModel.loadGallery.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.DocumentsBinding
import app.browse.FolderNavigator
import app.ext.getFileSourceInfo
import app.ext.addDisposable
import app.ext.getFileInfo
import app.ext.getPathWithoutVolume
import app.ext.getVolumeDirForPath
import app.ext.ioToMainSingle
import app.ext.getLocalizedResources
import app.ext.getOfflineFile
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.gallery.model.FileItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import app.cache.AppConstant
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.folderfilter.FolderPhotoVideoFilterActivity
import com.selnobex.tote.ui.home.fragments.gallery.GallaryItemDecoration
import com.selnobex.tote.ui.home.fragments.gallery.GalleryDataProviderForLocalStorage
import com.selnobex.tote.ui.home.fragments.gallery.GalleryDataProviderForTote
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemClickListener
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.gallery.GalleryView
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the gallery's view, its item click and enablement listener, and the callback that
 * receives each page from a PaginatedDataProvider. All paging state lives in the fields below.
 * showImages resets that state, loadNextPage reads it to build the next request, and onDataLoaded
 * updates it from the result.
 */
class GalleryFragment:
    BaseFragment<DocumentsBinding, GalleryView, GalleryFragmentViewModel>(),
    GalleryItemClickListener, LifecycleOwner, GalleryView,
    GalleryItemEnabalityListener, PaginatedDataProvider.Callback<FileItem> {

    internal var galleryAdapter : DocumentViewSettings ? = null
    internal var itemDecoration : GallaryItemDecoration ? = null
    /**
     * Set only by showImages. loadNextPage casts it to the repo-based or the local-storage
     * provider, depending on which of imagesRepo or storageType is non-null.
     */
    private var galleryDataProvider: PaginatedDataProvider ? = null
    private var storageType: PHONE_STORAGE_TYPE? = null
    /**
     * When non-null, loadNextPage takes the repo path. storageType is used only when this is null.
     */
    private var imagesRepo: ImagesRepo? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Timestamp to scroll to after a page loads. onDataLoaded looks for the first item in the page
     * whose modifiedTimeStamp is not later than this value.
     */
    private var targetItemId: Long? = null
    /**
     * Cleared in onPause, so an image-opening chain that is still running is dropped when the
     * fragment pauses.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared only in onDetach, so a pending file-open lookup survives a pause and resume.
     */
    private val fileInfoDisposables = CompositeDisposable()
    /**
     * True from the moment a page is requested until onDataLoaded or onError runs. While it is
     * true, checkLoadMore does not start another request.
     */
    private var loading: Boolean = false
    /**
     * Year ranges still waiting to load. Each year-mode call to loadNextPage removes and requests
     * the first one, so the ranges are consumed front to back.
     */
    private var pendingYearRanges: MutableList<Pair<Long, Long>>? = null
    /**
     * Stays null until loadNextPage runs. Until then onDataLoaded ignores any result.
     */
    private var previousItemCount: Int? = null
    @Inject
    lateinit var folderNavigator: FolderNavigator
    /**
     * Defaults to MONTH. It picks the grouping key in onDataLoaded, the column count in the grid
     * setup and the menu items that are shown.
     */
    internal var groupBy = GalleryFragmentViewModel.GalleryGroupBy.MONTH

    override fun getLayoutId(): Int = R.layout.layout_recycler_view

    override fun getGroupBy() = groupBy

    override fun injectDependencies(component: FragmentComponent) {
        component.injectGalleryFragment(this)
    }

    /**
     * Hides the grouping option that matches the current grouping. The toggle icon matches the
     * adapter's current view type: grid icon for grid, list icon for list.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_gallery_fragment, menu)

        when (groupBy) {
            GalleryFragmentViewModel.GalleryGroupBy.YEAR -> menu.findItem(R.id.action_group_year)?.isVisible = false
            GalleryFragmentViewModel.GalleryGroupBy.MONTH -> menu.findItem(R.id.action_group_month)?.isVisible = false
            GalleryFragmentViewModel.GalleryGroupBy.DAY -> menu.findItem(R.id.action_group_day)?.isVisible = false
            else -> {}
        }

        // the folder filter is hidden on external devices and in navigator mode 3
        menu.findItem(R.id.action_filter_layout)?.let {
            val isFilterSupported = !folderNavigator.isOnExternalDevice &&
                    folderNavigator.mode != 3
            it.isVisible = isFilterSupported
        }

        when (galleryAdapter?.itemViewType) {
            DocumentViewSettings.ITEM_VIEW_TYPE_GRID -> menu.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_grid_view)
            DocumentViewSettings.ITEM_VIEW_TYPE -> menu.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_list_view)
            else -> {}
        }
    }

    /**
     * Titles are set from localized resources on every prepare. The grouping and refresh items
     * show only at the top level, and a null listener counts as top level because only an explicit
     * true from canNavigateBack hides them.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        context?.getLocalizedResources()?.let {
            menu.findItem(R.id.action_layout)?.title = it.getString(R.string.action_layout)
            menu.findItem(R.id.action_group_day)?.title = it.getString(R.string.action_group_day)
            menu.findItem(R.id.action_group_month)?.title = it.getString(R.string.action_group_month)
            menu.findItem(R.id.action_group_year)?.title = it.getString(R.string.action_group_year)
            menu.findItem(R.id.action_filter_layout)?.title = it.getString(R.string.action_filter)
            menu.findItem(R.id.action_filter)?.title = it.getString(R.string.action_filter)
            menu.findItem(R.id.action_refresh)?.title = it.getString(R.string.action_refresh)
        }

        // The comparison `!= true` makes a null listener count as top level.
        val isTopLevel = commonInteractionListener?.canNavigateBack() != true
        menu.findItem(R.id.action_group_day)?.isVisible = groupBy != GalleryFragmentViewModel.GalleryGroupBy.DAY && isTopLevel
        menu.findItem(R.id.action_group_month)?.isVisible = groupBy != GalleryFragmentViewModel.GalleryGroupBy.MONTH && isTopLevel
        menu.findItem(R.id.action_group_year)?.isVisible = groupBy != GalleryFragmentViewModel.GalleryGroupBy.YEAR && isTopLevel
        menu.findItem(R.id.action_refresh)?.isVisible = isTopLevel
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home button is consumed here. Its only effect is to clear the loading indicator
        // through the listener.
        if (item.itemId == android.R.id.home) {
            commonInteractionListener?.onLoadingChanged(false)
            return true
        }

        when {

            item.itemId == R.id.action_group_day -> {
                trackWidgetClick("gallery_fragment_group_by_day_menu_item_clicked")
                val oldGroupBy = groupBy
                groupBy = GalleryFragmentViewModel.GalleryGroupBy.DAY
                // Picking the grouping that is already active returns false and does not reload.
                // The same check is used for month and year below.
                if (oldGroupBy == groupBy) return false
                viewModel.loadGallery(groupBy)
                return true
            }

            item.itemId == R.id.action_refresh -> {
                trackWidgetClick("gallery_fragment_refresh_menu_item_clicked")
                viewModel.loadGallery(groupBy = groupBy)
                return true
            }

            item.itemId == R.id.action_group_month -> {
                trackWidgetClick("gallery_fragment_group_by_month_menu_item_clicked")
                val oldGroupBy = groupBy
                groupBy = GalleryFragmentViewModel.GalleryGroupBy.MONTH
                if (oldGroupBy == groupBy) return false
                viewModel.loadGallery(groupBy)
                return true
            }

            item.itemId == R.id.action_group_year -> {
                trackWidgetClick("gallery_fragment_group_by_year_menu_item_clicked")
                val oldGroupBy = groupBy
                groupBy = GalleryFragmentViewModel.GalleryGroupBy.YEAR
                if (oldGroupBy == groupBy) return false
                viewModel.loadGallery(groupBy)
                return true
            }

            item.itemId == R.id.action_view_toggle -> {
                trackWidgetClick("gallery_fragment_toggle_view_menu_item_clicked")
                // Flips between list and grid view types and sets the icon to the new type. The
                // grid is set up again only when the adapter has rows, and refreshGallery gets the
                // item count as its scroll target.
                if (galleryAdapter?.itemViewType == DocumentViewSettings.ITEM_VIEW_TYPE) {
                    item.setIcon(R.drawable.ic_grid_view)
                    galleryAdapter?.itemViewType = DocumentViewSettings.ITEM_VIEW_TYPE_GRID
                } else {
                    item.setIcon(R.drawable.ic_list_view)
                    galleryAdapter?.itemViewType = DocumentViewSettings.ITEM_VIEW_TYPE
                }

                if(galleryAdapter?.itemCount ?:0 > 0){
                    refreshGallery(galleryAdapter?.itemCount ?:0, true)
                }

                return true
            }
            item.itemId == R.id.action_filter -> {
                context?.also {
                    // Reads the stored filter for the current mode and label, and passes it to the
                    // filter screen as the starting selection.
                    val (selectedFolders, unselectedFolders, miscFolders) = prefsUtils.getGalleryFilter(folderNavigator.mode,
                        folderNavigator.currentLabel)
                    // Mode 0 filters the external storage path, mode 1 filters the volume root of
                    // the current source, and mode 2 filters the SD card path. Any other mode
                    // throws.
                    val sourceToFilter = when(folderNavigator.mode){
                        0 -> StorageSDKFileSource.javaIOSource(AppConstant.externalStoragePath)
                        1 -> folderNavigator.peekCurrentSource().getVolumeDirForPath()
                        2 -> StorageSDKFileSource.javaIOSource(FileUtils.sdCardPath)
                        else -> throw IllegalStateException("This should not happen under normal")
                    }
                    // Request code 124 is handled in onActivityResult, which saves the returned
                    // folder lists and reloads.
                    startActivityForResult(
                        FolderPhotoVideoFilterActivity.createIntent(
                            it,
                            folderNavigator.mode,
                            "ACTION_FOLDER_FILTER_GALLERY",
                            selectedFolders,miscFolders,
                            unselectedFolders, sourceToFilter
                        ), 124
                    )
                }
            }
        }

        return false
    }


    /**
     * Refreshes the toolbar title and reloads with the current grouping on every resume, so the
     * first page is always requested again after a pause.
     */
    override fun onResume() {
        super.onResume()
        refresh()
        viewModel.loadGallery(groupBy = groupBy)
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        // Cancels pending image-open chains. fileInfoDisposables is left alone here.
        disposables.clear()
        if(this.isViewModelInitialized()){
            viewModel.onPause()
        }
        setHasOptionsMenu(true)
    }

    /**
     * Drills into the tapped item. Grouping is forced to MONTH, the adapter is emptied, and the
     * reload gets the item's timestamp. The menu is invalidated so the grouping items reflect
     * MONTH.
     */
    override fun onItemClick(galleryItem: FileItem) {
        groupBy = GalleryFragmentViewModel.GalleryGroupBy.MONTH
        galleryAdapter?.clearItems()
        viewModel.loadGallery(groupBy, galleryItem.modifiedTimeStamp)
        activity?.invalidateOptionsMenu()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        galleryAdapter = DocumentViewSettings(this, this)
        binding?.fileList?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = galleryAdapter

        }
        binding?.fetchingText?.setText(R.string.msg_fetching_gallery)
        binding?.emptyText?.setText(R.string.error_no_gallery)
        binding?.emptyImage?.setImageResource(R.drawable.ic_bottom_gallery)
    }

    /**
     * Inside a named folder, the entry's path is first stripped of its volume and resolved again.
     * The file is then opened as a plain java IO source. Outside a named folder, the entry is
     * opened as given.
     */
    override fun onFileClick(fileData: FileUtils.FileEntry) {
        if (folderNavigator.isInNamedFolder) {
            val fileEntrySource = StorageSDKFileSource.storageSDKIOSource(
                    fileData.source
                        .getPathWithoutVolume()
                );

            fileInfoDisposables.addDisposable(fileEntrySource.getFileSourceInfo()
                .map {
                    val source = StorageSDKFileSource.javaIOSource(it.path)
                    // blockingGet waits for the file info inside map, so it runs on whichever
                    // thread the chain is subscribed on.
                    val storageSDKFile = getFileInfo(source).blockingGet()
                    FileUtils.FileEntry(source, storageSDKFile)
                }
                .ioToMainSingle()
                .subscribe(
                    {
                        viewModel.openFile(it, requireContext(), fragmentManager)
                    },
                    {
                        // A failed lookup is only logged, and no file is opened.
                        Timber.e(it)
                    }
                ))
        } else {
            viewModel.openFile(fileData, requireContext(), fragmentManager)
        }
    }

    /**
     * Exceptions from building the title are logged and swallowed, so onResume still goes on to
     * load the gallery.
     */
    override fun refresh() {
        try {
            val title = viewModel.folderNavigator.getTitle(context, true)
            commonInteractionListener?.updateToolbar(title, R.drawable.ic_hamburger, false)
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Only the true case changes the binding. Passing false leaves the current state in place.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding?.setPosition(1)
        }
    }

    override fun isEnabled(): Boolean=folderNavigator.isInNamedFolder
    override fun onAfterPause() {

    }

    override fun onSelectionCleared() {
        commonInteractionListener?.onTitleChanged(getString(R.string.connect_drive_to_viewfile))
    }

    /**
     * Inside a named folder, the tapped item is opened from its offline copy in the image viewer.
     * Elsewhere, all image items are handed to the carousel, starting at the tapped one.
     */
    override fun onItemsSelected(itemList: List<FileItem>, fileData: FileItem) {
        trackWidgetClick("gallery_fragment_list_item_clicked")
        if (folderNavigator.isInNamedFolder) {
            disposables.addDisposable(Single.create<Pair<StorageSDKFileSource, Uri>> { singleEmitter ->

                val file = fileData.createSource().getOfflineFile()

                // A missing offline copy fails the Single. The error branch then logs it and
                // resets the title.
                if (file != null) {
                    val source = StorageSDKFileSource.javaIOSource(file.path)
                    singleEmitter.safeOnSuccess(Pair(source, Uri.parse(source.path)))
                } else {
                    singleEmitter.safeOnError(NullPointerException())
                }
            }
                    .flatMap { app.cache.glide.ThumbnailLoader.toUriSingle(it.first, requireActivity()) }
                    .ioToMainSingle()
                    .subscribe({
                        val intent = Intent(activity, ImageViewerActivity::class.java)
                        intent.putExtra("INTENT_StorageSDKFileSource", it.second)
                        intent.putExtra(Intent.EXTRA_STREAM, it.first)
                        println("GalleryFragment.onImageFileClicked pait $it")
                        activity?.startActivity(intent)
                    }, {
                        Timber.e(it)
                        commonInteractionListener?.onTitleChanged(getString(R.string.connect_drive_to_viewfile))
                    }))
        } else {
            // The filter and indexOf run inside fromCallable. For example, with items [video, img
            // A, img B] and a tap on img B, the list is [A, B] and the position is 1. The position
            // is -1 when the tapped item is not an image.
            disposables.addDisposable(Single.fromCallable {
                val list = itemList.filter { it.isImage }
                val position = list.indexOf(fileData)
                Pair(position, list)
            }.ioToMainSingle()
                    .subscribe({
                        viewModel.imageRepository.setItems(it.second)
                        // Request code 2298 makes onActivityResult reload the gallery when the
                        // carousel returns RESULT_OK.
                        activity?.startActivityFromFragment(
                            this@GalleryFragment,
                            Intent(requireContext(), ImageCarouselActivity::class.java).apply{
                                putExtra("image_position", it.first)
                            }, 2298, null)
                    }, {
                        Timber.e(it)
                    }))
        }
    }

    override fun onError(error: Throwable) {
        // Clearing the flag lets the next idle scroll try the load again.
        loading = false
        Timber.e(error)
        Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the request for the next page from the adapter's running counts. The repo provider
     * comes first and local storage second. If neither is set, the method throws.
     */
    private fun loadNextPage() {
        loading = true
        galleryDataProvider ?: return
        // Stored before the request so onDataLoaded can tell a first page (0) from a later one.
        // The repo path takes its offset from the image and video counts, which leave out header rows.
        previousItemCount = galleryAdapter?.itemCount ?: 0

        imagesRepo?.also {
            // When no year ranges remain, nothing is requested.
            if (groupBy == GalleryFragmentViewModel.GalleryGroupBy.YEAR) {
                // in year view every page covers the next pending year range
                if (pendingYearRanges?.isNotEmpty() == true) {
                    pendingYearRanges?.removeAt(0)?.let { (start, end) ->
                        (galleryDataProvider as GalleryDataProviderForTote).loadImagesInRange(
                            imagesRepo!!, this@GalleryFragment, 50, start, end
                        )
                    }
                }
            } else {
                (galleryDataProvider as GalleryDataProviderForTote).loadImagesFromRepo(
                    51,
                    (galleryAdapter?.scrollOffset ?: 0) + (galleryAdapter?.videoCount ?: 0), this@GalleryFragment,
                    imagesRepo!!, targetItemId
                )
            }

        } ?: run {

            storageType?.also {
                if (groupBy == GalleryFragmentViewModel.GalleryGroupBy.YEAR) {
                    if (pendingYearRanges?.isNotEmpty() == true) {
                        pendingYearRanges?.removeAt(0)?.let { (start, end) ->
                            (galleryDataProvider as GalleryDataProviderForLocalStorage).loadLocalImagesInRange(
                                storageType!!, this@GalleryFragment, 50, start, end,
                                prefsUtils.getGalleryFilter(folderNavigator.mode)
                            )
                        }
                    }
                } else {
                    (galleryDataProvider as GalleryDataProviderForLocalStorage).loadLocalImages(
                        51, galleryAdapter?.scrollOffset ?: 0,
                        galleryAdapter?.videoCount ?: 0, this@GalleryFragment, storageType!!,
                        targetItemId, prefsUtils.getGalleryFilter(folderNavigator.mode)
                    )
                }

            } ?: throw UnsupportedOperationException("Gallery Provider not supported")
        }
    }

    /**
     * Builds the spacing decoration for the current grouping and keeps it as the active one.
     */
    fun createItemDecoration(offsets: IntArray): GallaryItemDecoration {
        // YEAR uses 8 columns, MONTH and DAY use 3. These must stay equal to the span counts in
        // GridSetupFunction so the decoration matches the grid.
        val elementsPerRow = when (groupBy) {
            GalleryFragmentViewModel.GalleryGroupBy.YEAR -> 8
            GalleryFragmentViewModel.GalleryGroupBy.MONTH -> 3
            GalleryFragmentViewModel.GalleryGroupBy.DAY -> 3
        }

        val optionalSpace = binding?.fileList?.context?.resources?.getDimensionPixelSize(
            R.dimen.size_8dp
        ) ?: 0

        // Side spacing is 8dp for YEAR and 4dp otherwise. Every dimension falls back to 0 when the
        // list's context is not available.
        val optionalSpaceSides = when (groupBy) {
            GalleryFragmentViewModel.GalleryGroupBy.YEAR -> binding?.fileList?.context?.resources?.getDimensionPixelSize(R.dimen.size_8dp) ?: 0
            GalleryFragmentViewModel.GalleryGroupBy.MONTH -> binding?.fileList?.context?.resources?.getDimensionPixelSize(R.dimen.size_4dp) ?: 0
            GalleryFragmentViewModel.GalleryGroupBy.DAY -> binding?.fileList?.context?.resources?.getDimensionPixelSize(R.dimen.size_4dp) ?: 0
        }

        val extraTextHeight= when (groupBy) {
            GalleryFragmentViewModel.GalleryGroupBy.YEAR -> 0
            GalleryFragmentViewModel.GalleryGroupBy.MONTH -> binding?.fileList?.context?.resources?.getDimensionPixelSize(R.dimen.size_2dp) ?: 0
            GalleryFragmentViewModel.GalleryGroupBy.DAY -> binding?.fileList?.context?.resources?.getDimensionPixelSize(R.dimen.size_2dp) ?: 0
        }

        // The decoration is kept in itemDecoration so onDataLoaded can remove it before adding one
        // built from new group offsets.
        itemDecoration = GallaryItemDecoration(
            offsets, elementsPerRow,optionalSpace, optionalSpaceSides,extraTextHeight
        )
        return itemDecoration!!
    }


    /**
     * Merges one page into the adapter. An empty page after the first one is ignored, and an empty
     * first page outside year mode clears the adapter. A page whose first item is already in a
     * group is dropped.
     */
    override fun onDataLoaded(list: List<FileItem>) {
        loading = false
        // previousItemCount is 0 only when the request was made with an empty adapter, so it tells
        // an empty gallery apart from the end of the pages.
        val size = previousItemCount ?: return
        if (groupBy != GalleryFragmentViewModel.GalleryGroupBy.YEAR && list.isEmpty() && size != 0) return

        if(groupBy != GalleryFragmentViewModel.GalleryGroupBy.YEAR && list.isEmpty() && size == 0){
            binding?.setPosition(0)
            galleryAdapter?.clearItems()
            return
        }

        // this page is already shown
        if (list.isNotEmpty() && galleryAdapter?.groupedItems?.any { (_, items) -> items.contains(list.first()) } == true) return
        val oldGroupBy =
            if (galleryAdapter != null) galleryAdapter?.groupBy else null
        // Counts item rows plus one header per group. For example, 10 items in 2 groups give 12,
        // which is where new rows are inserted.
        var oldItemCount =
            if (galleryAdapter == null) 0 else galleryAdapter!!.items.size + galleryAdapter!!.groupedItems.keys.size
        if (list.isNotEmpty()) {
            // A first page, or a page that arrives after the grouping changed, replaces the
            // adapter's contents instead of adding to them.
            if (oldItemCount == 0 || oldGroupBy != groupBy) {
                galleryAdapter?.clearItems()
            }

            var nextSize = 0
            galleryAdapter?.apply {
                this.groupBy = this@GalleryFragment.groupBy
                // These counters add up every item in the page, including items that the year cap
                // below leaves out of the groups. loadNextPage uses them as the next offset.
                scrollOffset += list.filter { it1 -> it1.isImage }.size
                videoCount += list.filter { it1 -> !it1.isImage }.size

                // In year view each group keeps at most 48 items. -1 means there is no cap.
                val maxGridImageCount = if (this.groupBy == GalleryFragmentViewModel.GalleryGroupBy.YEAR) 48 else -1

                for (item in list) {

                    val key = when (groupBy) {
                        GalleryFragmentViewModel.GalleryGroupBy.YEAR -> item.year
                        GalleryFragmentViewModel.GalleryGroupBy.MONTH -> item.month
                        GalleryFragmentViewModel.GalleryGroupBy.DAY -> item.date
                    }
                    // nextSize counts the rows added: 1 for an item joining an existing group and
                    // 2 for a new group, which brings a header and its first item. In month view
                    // with 2 existing groups, a page of one item for an old month and two items
                    // for a new month gives 1 + 2 + 1 = 4.
                    if (groupedItems.containsKey(key)) {
                        if (maxGridImageCount == -1) {
                            groupedItems[key]?.add(item)
                            nextSize++
                        } else groupedItems[key]?.apply {
                            if (this.size < maxGridImageCount) {
                                add(item)
                                nextSize++
                            }
                        }
                    } else {
                        groupedItems[key] = mutableListOf(item)
                        nextSize += 2
                    }
                }
                // The flat item list is rebuilt from every group in the map's iteration order, so
                // it always matches groupedItems.
                items.clear()
                groupedItems.values.forEach { items.addAll(it)  }
            }

            // A full rebuild goes through refreshGallery, which scrolls to list.size +
            // oldItemCount. Otherwise only the new rows are announced, and the decoration is
            // rebuilt so the group offsets include the new items.
            if (oldItemCount == 0 || oldGroupBy != groupBy) {
                refreshGallery(list.size + oldItemCount)
            } else {
                galleryAdapter?.notifyItemRangeInserted(oldItemCount, nextSize)
                itemDecoration?.run {
                    binding?.fileList?.removeItemDecoration(this)
                }
                if (nextSize > 0) {
                    val offsets = galleryAdapter!!.computeGroupOffsets()
                    val itemDecoration = createItemDecoration(offsets)
                    binding?.fileList?.addItemDecoration(itemDecoration)
                }
            }

            if (targetItemId != null) {
                // Picks the first item of this page that is not newer than targetItemId.
                // indexOfFirst returns -1 when every item is newer, and then there is no row to
                // scroll to.
                val index = list.indexOfFirst { targetItemId!! >= it.modifiedTimeStamp }
                // The scroll is posted so it runs after the rows inserted above have been laid
                // out.
                if (index >= 0) binding?.fileList?.post(
                    ScrollToPositionTask(
                        index,
                        this, list
                    )
                )
            }

            binding?.setPosition(3)
            // Any scroll still moving 500 ms after the update is stopped.
            binding?.fileList?.postDelayed({ binding?.fileList?.stopScroll() },500)
        }
    }


    /**
     * Called with a new provider. It swaps the scroll listener so only one is attached, stores the
     * provider, repo, storage type and target, and copies the year ranges into a mutable list that
     * loadNextPage consumes. It then empties the adapter and requests the first page.
     */
    override fun showImages(
        galleryDataProvider: PaginatedDataProvider,
        imagesGalleryRepo: ImagesRepo?,
        storagetype: PHONE_STORAGE_TYPE?,
        imageId: Long?, yearEpochs: List<Pair<Long, Long>>?
    ) {
        scrollListener?.run {
            binding?.fileList?.removeOnScrollListener(this)
        }

        imagesRepo = imagesGalleryRepo
        this@GalleryFragment.galleryDataProvider = galleryDataProvider
        this@GalleryFragment.targetItemId = imageId
        this@GalleryFragment.storageType = storagetype
        this@GalleryFragment.pendingYearRanges = yearEpochs?.toMutableList()

        setLoading(true)
        galleryAdapter?.clearItems()
        scrollListener = ScrollStateListener(this@GalleryFragment)
        binding?.fileList?.addOnScrollListener(scrollListener!!)
        loadNextPage()
    }


    /**
     * Sets up the grid for the current grouping and scrolls to [scrollPos].
     **/

    fun refreshGallery(
        scrollPos: Int, smoothScroll: Boolean = true
    ) {
        // stopScroll runs before the setup is posted, so the layout manager is not replaced while
        // a scroll is running. The post lets the setup run after any pending layout pass.
        val callback = GridSetupFunction(scrollPos, smoothScroll, this)
        binding?.fileList?.stopScroll()
        binding?.fileList?.post(FunctionRunnable(callback))
        binding?.setPosition(3)
        // Invalidating the menu lets the toggle icon and grouping items catch up with the new
        // state.
        activity?.invalidateOptionsMenu()
    }

    override fun onDetach() {
        super.onDetach()
        fileInfoDisposables.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only results with RESULT_OK are handled.
        if(resultCode != Activity.RESULT_OK) return
        when(requestCode){
            2298 ->
                viewModel.loadGallery(groupBy, null)
            124 ->{
                // Each of the three folder lists is saved as a string set under a key built from
                // mode, label, a tag and the external flag. In mode 1 each path is stripped of its
                // volume first. A null extra is passed on as null, which SharedPreferences treats
                // as removing the key.
                val folders = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_LIST_SELECTED")
                val miscFolders = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_LIST_MISC")
                val unselected = data?.getStringArrayListExtra("INTENT_KEY_FOLDERS_UNSELECTED")
                val mode = viewModel.folderNavigator.mode
                val label = viewModel.folderNavigator.currentLabel
                val isExternal = mode == 1
                viewModel.prefsUtils.run {
                    prefs.edit()
                        .putStringSet(buildStorageKey(mode,label,"SELECTED",isExternal),
                        folders?.map {
                            var value = it
                            if (isExternal) {
                                val source = StorageSDKFileSource.storageSDKIOSource(value)
                                value = source.getPathWithoutVolume()
                            }
                            return@map value
                        }?.toHashSet())
                        .apply()

                    prefs.edit()
                        .putStringSet(buildStorageKey(mode,label,"UNSELECTED",isExternal),
                            unselected?.map {
                                var value = it
                                if (isExternal) {
                                    val source = StorageSDKFileSource.storageSDKIOSource(value)
                                    value = source.getPathWithoutVolume()
                                }
                                return@map value
                            }?.toHashSet())
                        .apply()

                    prefs.edit()
                        .putStringSet(buildStorageKey(mode,label,"MISC",isExternal),
                            miscFolders?.map {
                                var value = it
                                if (isExternal) {
                                    val source = StorageSDKFileSource.storageSDKIOSource(value)
                                    value = source.getPathWithoutVolume()
                                }
                                return@map value
                            }?.toHashSet())
                        .apply()
                }

                // Reloads so the new filter applies to the next pages.
                viewModel.loadGallery(groupBy)
            }
        }
    }

    // loads the next page once the end of the grid becomes visible
    internal fun checkLoadMore() {
        // Returns early unless a GridLayoutManager is installed. Until GridSetupFunction replaces
        // the LinearLayoutManager set in onViewCreated, no further pages load from scrolling.
        val layoutManager = binding?.fileList?.layoutManager as? GridLayoutManager ?: return
        val visibleItemCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // Loads when the last visible row reaches the end. For example, 12 visible rows starting
        // at row 40 out of 52 gives 52 >= 52. firstVisibleItem is -1 when no row is visible, and
        // that case is excluded.
        if (!loading && (visibleItemCount + firstVisibleItem >= itemCount) && firstVisibleItem >= 0) {
            loadNextPage()
        }
    }


    inner class ScrollStateListener(val fragment: GalleryFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state is checked, so paging starts once a fling or drag has finished
            // rather than on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                fragment.checkLoadMore()
            }
        }
    }

    private inner class ScrollToPositionTask(
        val index: Int,
        val fragment: GalleryFragment,

        val list: List<FileItem>
    ) : Runnable {
        override fun run() {
            // Adds to the item index the number of header groups with a nonzero key below the
            // target item's timestamp. In DAY view that count is divided by 3 first. For example,
            // index 5 with 4 such headers gives 9 in MONTH view and 5 + 4 / 3 = 6 in DAY view.
            fragment.binding?.fileList?.scrollToPosition(index + (fragment.galleryAdapter!!.headerGroups.filter { it.key!=0L && it.key < list[index].modifiedTimeStamp}.size
                    / (if (fragment.groupBy == GalleryFragmentViewModel.GalleryGroupBy.DAY) 3 else 1)))
        }
    }

    private inner class FunctionRunnable(val t: GridSetupFunction) : Runnable{
        override fun run() {
            t.invoke()
        }
    }

    /**
     * Installs a fresh GridLayoutManager only when the current span count differs from the
     * grouping's column count. In every case it then scrolls to scrollPos, smoothly or at once.
     */
    private class GridSetupFunction(val scrollPos: Int, val smoothScroll: Boolean, val fragment: GalleryFragment) {
        fun invoke() {
            val elementsPerRow = when (fragment.groupBy) {
                GalleryFragmentViewModel.GalleryGroupBy.YEAR -> 8
                GalleryFragmentViewModel.GalleryGroupBy.MONTH -> 3
                GalleryFragmentViewModel.GalleryGroupBy.DAY -> 3
            }

            val gellayout = (fragment.binding?.fileList?.layoutManager as? GridLayoutManager)
            if (gellayout?.spanCount != elementsPerRow) {
                val layout = GridLayoutManager(fragment.context, elementsPerRow)
                val adapter = fragment.binding?.fileList?.adapter
                layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Header rows span the full width and every other row takes one column. So
                        // in YEAR view a header fills all 8 columns.
                        if (adapter?.getItemViewType(position) != DocumentViewSettings.ITEM_VIEW_TYPE_HEADER) {
                            return 1
                        }
                        return layout.spanCount
                    }
                }

                for (i in 0 until (fragment.binding?.fileList?.itemDecorationCount
                    ?: 0)) {
                    fragment.binding?.fileList?.removeItemDecorationAt(i)
                }

                fragment.binding?.fileList?.layoutManager = layout
                // The adapter is set again after the new layout manager is installed, and the
                // decoration is rebuilt from the adapter's current group offsets.
                fragment.binding?.fileList?.adapter = adapter

                val offsets = fragment.galleryAdapter!!.computeGroupOffsets()
                fragment.binding?.fileList?.addItemDecoration(
                        fragment.createItemDecoration(
                                offsets
                        )
                )
            }
            if (smoothScroll) {
                fragment.binding?.fileList?.smoothScrollToPosition(scrollPos)
            } else {
                fragment.binding?.fileList?.scrollToPosition(scrollPos)
            }
            (fragment.binding?.fileList?.layoutManager as? GridLayoutManager)?.requestSimpleAnimationsInNextLayout()
        }
    }

    companion object

}
