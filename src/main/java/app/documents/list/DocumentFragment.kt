/*
 * Shows the documents of the current folder in one RecyclerView, either as a paged list or as a
 * plain list filled page by page. In the paged path, the presenter (viewModel.refreshDocuments)
 * calls back into observeDocuments with a LiveData of pages, and a new DocumentsPagedAdapter is
 * swapped in. In the plain path, loadDocuments puts DocumentListAdapter back and pulls pageSize
 * items at a time from DocumentDataProviderForLocalStorage, driven by a scroll listener. Refreshes
 * use the sort type and order stored in prefsUtils and happen on view creation, on resume, from
 * the refresh menu item and when EventBus reports a rename or delete starting. The shown state is
 * picked with binding.setPosition: 0 in showEmptyState, 1 in showLoading and 3 when a paged list
 * is observed.
 */
package app.documents.list

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.operation.OperationStatus.FileOperationStatus2.FileOperationCompleted
import app.operation.OperationStatus.FileOperationStatus2.FileOperationStarted
import app.browse.FolderNavigator
import app.cache.paging.Document
import app.databinding2.DocumentsBinding
import app.ext.addDisposable
import app.ext.getFileInfo
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.getOfflineFile
import app.ext.ioToMainSingle
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.home.fragments.document.DocumentDataProviderForLocalStorage
import com.selnobex.tote.ui.home.fragments.document.DocumentItemClickLIstener
import com.selnobex.tote.ui.home.fragments.document.DocumentItemDecoration
import com.selnobex.tote.ui.home.fragments.document.DocumentView
import com.selnobex.tote.ui.home.fragments.document.DocumentsPagedAdapter
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import unnamed.SortOrderDialogListener
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class DocumentFragment : BaseFragment<DocumentsBinding, DocumentView, DocumentsPresenter>(), DocumentView,
    DocumentItemClickLIstener, DocumentsPagedAdapter.DocumentInteractionListener {

    /**
     * Adapter for the plain, non-paged path: loadDocuments fills it, showEmptyState and
     * showLoading clear its documents, and its viewType picks list or grid layout in
     * setupRecyclerView and the toggle icon in onCreateOptionsMenu.
     */
    var adapter: DocumentListAdapter? = null

    /**
     * Spacing decoration, used only in grid layout; every grid setup removes it before adding it
     * so it is never attached twice, and list setup only removes it.
     */
    private var itemDecoration: DocumentItemDecoration? = null

    /**
     * The listener added by the last loadDocuments call is kept here so the next call can detach
     * it first; otherwise several listeners could each start their own page loads.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    companion object {
        /**
         * Number of grid columns; also passed to the item decoration so spacing matches the
         * columns.
         */
        const val spanCount = 2
        /**
         * Number of items asked for in each loadFiles call of the plain path.
         */
        const val pageSize = 50
    }

    var hasPendingLoad: Boolean = false

    var lastViewType = 0

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var eventBus: EventBus

    /**
     * folderNavigator and eventBus are lateinit, so injection must happen before onCreateView uses
     * eventBus, or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun injectDependencies(component: FragmentComponent) {
        component.injectDocumentFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, and onResume registers as well,
        // so both places check isRegistered first.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    fun setUp() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each new view, so documents from an earlier view do not carry
        // over.
        adapter = DocumentListAdapter(this@DocumentFragment)
        // The 2dp spacing in pixels and the column count go into one decoration object that is
        // reused for every grid setup.
        itemDecoration =
            DocumentItemDecoration(resources.getDimensionPixelSize(R.dimen.size_2dp), spanCount)
        binding?.fileList?.let { recyclerView ->
            recyclerView.run {
                // Starts in list layout; observeDocuments and setupRecyclerView set the real
                // layout once data arrives.
                layoutManager = LinearLayoutManager(this@DocumentFragment.context)
                adapter = this@DocumentFragment.adapter
                setBackgroundColor(
                    this@DocumentFragment.resources.getColor(
                        R.color.bgColor,
                        null
                    )
                )
            }
        }
        binding?.fetchingText?.setText(R.string.msg_fetching_documents)
        binding?.emptyText?.setText(R.string.error_no_documents)
        binding?.emptyImage?.setImageResource(R.drawable.ic_bottom_documents)

        // Tapping the progress view opens NotificationActivity, and the telemetry helper records
        // the click under the given name.
        binding?.operationProgress?.setOnTelemetryClickListener("document_fragment_tote_open_notification_activity_clicked") {
            startActivity(Intent(requireActivity(), NotificationActivity::class.java))
        }
        binding?.operationProgress?.callbacks = object :
            FileOperationProgressView.Callbacks {
            // When the bound operation finishes, a dismiss event with that operation is posted on
            // the shared bus for any subscriber to act on.
            override fun onOperationFinished(operationModel: FileOperation) {
                eventBus.post(FileOperationProgressView.DismissOperationEvent(operationModel))
            }
        }
        // First data request for this view, using the stored sort type and order.
        viewModel.refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
        binding?.fileList?.run {
            removeAllViews()
        }
        viewModel.refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
        setHasOptionsMenu(true)
        if (!eventBus.isRegistered(this)) eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        // viewModel.onPause runs only when the fragment is being removed, not on every pause, such
        // as when another activity covers it.
        if (isRemoving) {
            viewModel.onPause()
        }
        // Pairs with the registration in onResume, so file-operation events are not delivered
        // while the fragment is paused.
        eventBus.unregister(this)
        setHasOptionsMenu(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Titles come from getLocalizedResources instead of the menu XML, so they follow the app's
     * chosen language. Refresh and sort are hidden while selection mode is active. If
     * commonInteractionListener is null, visibility stays as inflated.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        context?.let { context ->
            val localizedResources = context.getLocalizedResources()
            menu.findItem(R.id.action_view_toggle)?.run {
                title = localizedResources.getString(R.string.action_toggle_view)
            }
            menu.findItem(R.id.action_refresh)?.run {
                title = localizedResources.getString(R.string.action_refresh)
            }
            menu.findItem(R.id.action_sort)?.run {
                title = localizedResources.getString(R.string.action_sort)
            }
        }
        commonInteractionListener?.let { listener ->
            val selectionMode = listener.isSelectionModeActive()
            menu.findItem(R.id.action_refresh)?.isVisible = !selectionMode
            menu.findItem(R.id.action_sort)?.isVisible = !selectionMode
            // the view toggle is always kept hidden
            menu.findItem(R.id.action_view_toggle)?.isVisible = !selectionMode && false
        }
    }

    /**
     * The isAdded check avoids asking for a title without an attached context. Any exception from
     * the navigator or toolbar update is logged and ignored, so a title failure never breaks
     * resume.
     */
    fun updateTitle() {
        try {
            if (isAdded) {
                val title = folderNavigator.getTitle(context, true)
                commonInteractionListener?.updateToolbar(title, R.drawable.ic_hamburger, false)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Each call builds a new paged adapter for the current folder label. Its LiveData is observed
     * with the fragment as lifecycle owner, so updates stop when the fragment is destroyed. A null
     * or empty page list switches to the empty state, but the list is still submitted. The
     * adapter's viewMode, not the plain adapter's viewType, picks linear or grid layout here. The
     * options menu is then invalidated so onPrepareOptionsMenu runs again.
     */
    override fun observeDocuments(
        pagedListBuilder: LiveData<PagedList<Document>>,
        viewType: Int
    ) {
        binding?.setPosition(3)
        val path = folderNavigator.currentLabel
        val pagedAdapter = DocumentsPagedAdapter(this, viewType, path)
        pagedListBuilder.observe(this, Observer {
            showEmptyState(it == null || it.isEmpty())
            pagedAdapter.submitList(it)
        })
        binding?.fileList?.run {
            // Passing true makes RecyclerView drop and recycle the old views, because the new
            // adapter's view types may differ from the previous adapter's.
            swapAdapter(pagedAdapter, true)
        }
        if (pagedAdapter.viewMode == DocumentListAdapter.LIST) {
            binding?.fileList?.run {
                layoutManager = LinearLayoutManager(this@DocumentFragment.context)
                itemDecoration?.let {
                    removeItemDecoration(it)
                }
                pagedAdapter.notifyDataSetChanged()
            }
        } else {
            binding?.fileList?.run {
                layoutManager = GridLayoutManager(this@DocumentFragment.context, spanCount)
                itemDecoration?.let {
                    removeItemDecoration(it)
                }
                itemDecoration?.let {
                    addItemDecoration(it)
                }
                pagedAdapter.notifyDataSetChanged()
            }
        }
        runLayoutAnimation(binding?.fileList, R.anim.layout_animation_gallery)
        activity?.invalidateOptionsMenu()
    }

    /**
     * The work is posted to the root view, so it runs on the main thread after the current frame
     * no matter which thread calls it. Passing false does nothing and does not hide an empty state
     * already shown.
     */
    override fun showEmptyState(visibility: Boolean) {
        binding?.root?.post {
            if (visibility) {
                binding?.setPosition(0)
                adapter?.run {
                    documents.clear()
                    notifyDataSetChanged()
                }
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Same posting as showEmptyState. The plain adapter is emptied so stale rows don't show behind
     * the loading state, and false is ignored here as well.
     */
    override fun showLoading(visibility: Boolean) {
        binding?.root?.post {
            if (visibility) {
                binding?.setPosition(1)
                adapter?.run {
                    documents.clear()
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Switches back from any paged adapter to the plain one with an empty list, detaches the old
     * scroll listener and applies the current list or grid layout. The Runnable reads
     * adapter.itemCount each time it runs, so the offset grows with what is loaded: with 50 items
     * shown, the next call asks for offset 50 and count 50. A null adapter gives offset 0.
     */
    override fun loadDocuments(
        storageType: PHONE_STORAGE_TYPE,
        documentDataProviderForLocalStorage: DocumentDataProviderForLocalStorage
    ) {
        adapter?.documents?.clear()
        binding?.fileList?.run {
            swapAdapter(this@DocumentFragment.adapter, true)
        }
        scrollListener?.run {
            binding?.fileList?.removeOnScrollListener(this)
        }

        showLoading(true)
        setupRecyclerView()
        // loads the next page, starting after the items already shown
        val getData = Runnable {
            Timber.d("Loading Data from content provider")
            documentDataProviderForLocalStorage.loadFiles(
                PageLoadCallback(this@DocumentFragment, adapter?.itemCount ?: 0),
                storageType,
                adapter?.itemCount ?: 0,
                pageSize
            )
        }
        val scrollListener = RecyclerScrollListener(this, getData)
        this.scrollListener = scrollListener
        binding?.fileList?.addOnScrollListener(scrollListener)
        // The first page is loaded right away; later pages come only through the scroll listener.
        getData.run()
    }

    fun showDriveNotConnected() {
        commonInteractionListener?.showMessage(getString(R.string.connect_drive_to_viewfile), 0, false)
    }

    /**
     * Only RENAME and DELETE starts cause a refresh; all other operation types are ignored.
     * ThreadMode.MAIN delivers the event on the main thread, so the view work needs no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: FileOperationStarted) {
        if (fileOperationEvent.operationType == OperationType.RENAME
            || fileOperationEvent.operationType == OperationType.DELETE
        ) {
            viewModel.refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
        }
    }

    /**
     * A completed operation makes the progress view visible and binds it to that operation; the
     * progress view's own callback posts the dismiss event later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: FileOperationCompleted) {
        binding?.operationProgress?.run {
            visibility = View.VISIBLE
        }
        binding?.operationProgress?.bindOperation(fileOperationEvent.operation)
    }

    /**
     * The result is just folderNavigator.isOnExternalDevice; this method does no navigation
     * itself.
     */
    override fun handleBackPress(): Boolean = folderNavigator.isOnExternalDevice

    /**
     * The icon shows the mode the toggle would switch to: list mode shows the grid icon, grid mode
     * the list icon, and any other viewType keeps the icon from the XML.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_document_fragment, menu)
        val gridViewType = DocumentListAdapter.GRID
        if (adapter?.viewType == DocumentListAdapter.LIST) {
            menu.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_grid_view)
        } else if (adapter?.viewType == gridViewType) {
            menu.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_list_view)
        }
    }

    /**
     * Loads the layout animation from the view's own context and schedules it, so it plays on the
     * next layout pass of the list.
     */
    fun runLayoutAnimation(view: RecyclerView?, anim: Int) {
        val context = view?.context
        val animation = AnimationUtils.loadLayoutAnimation(context, anim)
        view?.layoutAnimation = animation
        view?.scheduleLayoutAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                commonInteractionListener?.onHomeSelected(false)
                return true
            }
            R.id.action_refresh -> {
                trackWidgetClick("document_fragment_refresh_menu_item_clicked")
                viewModel.refreshDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
                return true
            }
            R.id.action_sort -> {
                trackWidgetClick("document_fragment_sort_menu_clicked")
                val alertDialogBuilder = AlertDialog.Builder(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.AlertDialogStyle
                    )
                )
                alertDialogBuilder.setTitle(context?.let {
                    it.getLocalizedString(R.string.lable_sort_by)
                })
                val items =
                    arrayOf(
                        context?.let { it.getLocalizedString(R.string.label_name) },
                        context?.let { it.getLocalizedString(R.string.label_date_modified) },
                        context?.let { it.getLocalizedString(R.string.label_size) },
                        context?.let { it.getLocalizedString(R.string.label_file_type) })
                // A mutable holder is shared by the radio listener and both button listeners:
                // choosing a radio item writes into it, and a button press reads it. It starts at
                // the stored type, so pressing a button without touching the radios keeps the
                // current sort type.
                val sort = Ref.IntRef()
                sort.element = prefsUtils.documentMusicSortingType
                // The stored sorting type is used as the checked index, so type values must line
                // up with the array above: 0 name, 1 date modified, 2 size, 3 file type.
                alertDialogBuilder.setSingleChoiceItems(
                    items,
                    prefsUtils.documentMusicSortingType, RadioSelectionListener(sort)
                )
                // The descending button passes 0 and the ascending button passes 1 to the same
                // listener class, together with the shared chosen type.
                alertDialogBuilder.setPositiveButton(
                    context?.getString(R.string.descending),
                    SortOrderDialogListener(
                        0,
                        this,
                        sort
                    )
                )
                alertDialogBuilder.setNegativeButton(
                    context?.getString(R.string.ascending),
                    SortOrderDialogListener(
                        1,
                        this,
                        sort
                    )
                )
                alertDialogBuilder.show()
                return true
            }
            R.id.action_view_toggle -> {
                trackWidgetClick("document_fragment_toggle_view_menu_item_clicked")
                // With phone storage and a paged adapter in place, only the adapter's viewMode
                // flips between 0 and 1. The layout manager is not rebuilt here, and the method
                // returns before the plain-adapter code below.
                if (viewModel.isPhoneStorageSelected()) {
                    binding?.fileList?.let {
                        if (it.adapter is DocumentsPagedAdapter) {
                            // The is-check above already holds, but the safe cast with return true
                            // keeps the branch from throwing if the adapter type differs.
                            val adapter = it.adapter as? DocumentsPagedAdapter ?: return true
                            adapter.viewMode =
                                if (adapter.viewMode == 0) {
                                    1
                                } else {
                                    0
                                }
                            adapter.notifyDataSetChanged()
                            binding?.fileList?.post(NoOpRunnable)
                            return true
                        }
                    }
                }

                // The plain adapter cycles GRID to LIST and back, and the icon is set to the mode
                // the next tap would choose.
                if (adapter?.viewType == DocumentListAdapter.GRID
                ) {
                    item.setIcon(R.drawable.ic_grid_view)
                    adapter?.viewType =
                        DocumentListAdapter.LIST
                } else {
                    item.setIcon(R.drawable.ic_list_view)
                    adapter?.viewType =
                        DocumentListAdapter.GRID
                }
                // The layout is rebuilt only when items are shown. With none, the new viewType
                // takes effect at the next setupRecyclerView call, which loadDocuments makes.
                if ((adapter?.itemCount ?: 0) > 0) {
                    setupRecyclerView()
                }
                return true
            }
            else -> false
        }
    }

    /**
     * Any viewType other than LIST is laid out as a grid with spanCount columns. The decoration is
     * removed before it is added, so repeated calls never stack spacing.
     */
    fun setupRecyclerView() {
        if (adapter?.viewType == DocumentListAdapter.LIST) {
            binding?.fileList?.run {
                layoutManager = LinearLayoutManager(this@DocumentFragment.context)
                itemDecoration?.let {
                    removeItemDecoration(it)
                }
                this@DocumentFragment.adapter?.notifyDataSetChanged()
            }
        } else {
            binding?.fileList?.run {
                layoutManager = GridLayoutManager(this@DocumentFragment.context, spanCount)
                itemDecoration?.let {
                    removeItemDecoration(it)
                }
                itemDecoration?.let {
                    addItemDecoration(it)
                }
                this@DocumentFragment.adapter?.notifyDataSetChanged()
            }
        }
        showEmptyState(false)
        runLayoutAnimation(binding?.fileList, R.anim.layout_animation_gallery)
    }

    /**
     * Plain-path entries already carry both file and source, so they open at once with no lookup.
     */
    override fun onItemClick(fileData: FileUtils.FileEntry) {
        trackWidgetClick("document_fragment_list_item_clicked")
        viewModel.fileHandler.openFile(
            fileData.file,
            fileData.source,
            requireContext(),
            fragmentManager
        )
    }

    /**
     * Only DELETE is offered for the entry, and the source's parent is passed along with the file.
     */
    override fun onItemLongClick(fileData: FileUtils.FileEntry, anchor: View) {
        trackWidgetClick("document_fragment_list_item_overflow_menu_clicked")
        commonInteractionListener?.onFileOperationRequested(
            fileData.file, fileData.source.parent(), true,
            false, arrayOf(OperationType.DELETE)
        )
    }

    /**
     * Paged-path clicks must first turn the document into a file. Context and fragment manager are
     * taken before the async work starts, because requireContext would throw if the fragment were
     * detached by the time the result arrives.
     */
    override fun onItemClicked(document: Document) {
        trackWidgetClick("document_fragment_list_item_clicked")
        if (folderNavigator.isInNamedFolder) {
            val context = requireContext()
            val manager = fragmentManager
            val disposable: Disposable = Single.create(SingleOnSubscribe<FileUtils.FileEntry> { emitter ->
                val source = StorageSDKFileSource.storageSDKIOSource(
                    document.getFilePath(
                        folderNavigator.currentLabel
                    )
                )
                // In a named folder, the file opens only from an offline copy. With none, the
                // Single fails and the user is told to connect the drive.
                val file: File? = source.getOfflineFile()
                if (file != null) {
                    val source = StorageSDKFileSource.javaIOSource(file.path)
                    // blockingGet waits for the file info inside the emitter body, so the lookup
                    // runs on the scheduler that ioToMainSingle subscribes on, not in the click
                    // handler.
                    val sdkFile = getFileInfo(source).blockingGet()
                    emitter.safeOnSuccess(
                        FileUtils.FileEntry(
                            source,
                            sdkFile
                        )
                    )
                } else {
                    emitter.safeOnError(NullPointerException())
                }
            }).ioToMainSingle().subscribe({ fileEntry ->
                viewModel.fileHandler.openFile(
                    fileEntry.file,
                    fileEntry.source,
                    context,
                    manager
                )
            }, {
                commonInteractionListener?.showMessage(context.getString(R.string.connect_drive_to_viewfile), 0, false)
            })
            // The subscription is kept in the presenter's disposables instead of a field here.
            viewModel.disposables.addDisposable(disposable)
        } else {
            val context = requireContext()
            val manager = fragmentManager
            val source = StorageSDKFileSource.storageSDKIOSource(
                document.getFilePath(
                    folderNavigator.currentLabel
                )
            )
            // Outside named folders, a failed lookup is only logged; the user sees no message.
            val disposable: Disposable = getFileInfo(source).ioToMainSingle().subscribe({ file ->
                viewModel.fileHandler.openFile(file, source, context, manager)
            }, {
                Timber.e(it)
            })
            viewModel.disposables.addDisposable(disposable)
        }
    }

    /**
     * Builds the path from the current folder label, as onItemClicked does, and offers only DELETE
     * on the converted file.
     */
    override fun onItemLongClicked(document: Document) {
        trackWidgetClick("document_fragment_list_item_overflow_menu_clicked")
        val source = StorageSDKFileSource.storageSDKIOSource(
            document.getFilePath(
                folderNavigator.currentLabel
            )
        )
        commonInteractionListener?.onFileOperationRequested(
            document.toStorageSDKFile(), source.parent(), true,
            false, arrayOf(OperationType.DELETE)
        )
    }

    /**
     * Selection is not supported here: clearing does nothing, and isItemSelected always returns
     * false.
     */
    override fun onSelectionCleared() {}

    override fun isItemSelected(): Boolean = false

    object NoOpRunnable : Runnable {
        override fun run() {

        }
    }
}
