/*
 * Shows one folder's contents and lets the user select items, start file operations, sort, switch
 * the view mode and move along a path stack. The viewModel loads folders and calls back into the
 * FolderFragmentView methods such as onFolderLoaded and onAudioListLoaded. The fragment observes
 * the shared FileSelection from onActivityCreated to onDestroy and rebuilds the toolbar and
 * options menu on every selection change. The viewModel observes the folder navigator only between
 * onResume and onPause, while EventBus handlers reload the folder, hide the operation status view
 * or toggle the connection view. A host activity must implement FolderInteractionCallbacks, and an
 * error record left in prefs is saved to history when the view is created.
 */
package com.selnobex.tote.ui.home.fragments.folders

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner

import app.ext.addDisposable
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.ext.isPermissionGranted
import app.ext.localizeMessage
import app.ext.sendMusicServiceAction
import app.ext.setVisible
import app.cache.PrefsUtils
import app.audio.metadata.AudioQueueHelper
import app.audio.metadata.MusicActions
import app.storage.files.FileSelection
import app.battery.Uploader
import app.cache.glide.ThumbnailLoader
import app.databinding2.FileOperationBinding
import app.operation.OperationStatus
import app.data.history.FileErrorInfo
import app.documents.list.RadioSelectionListener
import app.folders.tasks.FolderPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.customView.PathChangeListener
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.listeners.EmptyFolderStateListener
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.musicutil.AudioQueueItem

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Observable
import java.util.Observer
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import unnamed.FolderSortOrderDialogListener

@Suppress("DEPRECATION")
class FolderFragment : BaseFragment<FileOperationBinding, FolderFragmentView, FolderPresenter>(), PathChangeListener, FolderFragmentView,
    Observer, LifecycleOwner {

    /**
     * Source of the sort type and order, of the stored error record read in onViewCreated, and of
     * the current operation info that is cleared after a history save.
     */
    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    /**
     * Shared selection state. Its selected count sets the toolbar title and menu visibility, and
     * its operation must be NONE for any selection action to appear.
     */
    @Inject
    lateinit var fileClipBoard: FileSelection

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Persists FileErrorInfo records; used only by saveOperationToHistory.
     */
    @Inject
    lateinit var historyManager: Uploader

    /**
     * Read only in onViewCreated, so that the record of the operation still running is not saved.
     */
    @Inject
    lateinit var fileOperationManager: FileOperationManager

    /**
     * The host activity implements this, and onAttach enforces it. The fragment forwards file
     * clicks, operation requests, the connection view's open tap and folder-creation requests to
     * it.
     */
    interface FolderInteractionCallbacks {
        /**
         * Actions which needed to be executed after file type clicked
         */
        fun onFileItemClicked(clickedFile: StorageSDKFile, clickedFilePath: StorageSDKFileSource, isSongAdded: Boolean)
        fun onOperationRequested(operationType: OperationType)
        fun onConnectionOpenClicked()
        fun onCreateFolderRequested()
    }

    /**
     * Assigned in onAttach from the host context. It is null before attach, so every call uses the
     * safe-call operator.
     */
    private var interactionCallbacks: FolderInteractionCallbacks? = null

    /**
     * Holds the history-save subscription. It is disposed in onDestroy after super.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Request code for the image carousel. A RESULT_OK return with this code reloads the
        // folder.
        private const val REQUEST_CODE_REFRESH = 2298

        // The bundle may carry IS_DOCUMENT_PICKER, which onActivityCreated reads; the default is
        // an empty bundle.
        fun create(bundle: Bundle = Bundle()): FolderFragment {
            return FolderFragment().apply { arguments = bundle }
        }
    }

    // Cleared while folder contents are loading, so path clicks are ignored.
    private val pathClickEnabled: AtomicBoolean = AtomicBoolean(true)

    override fun getLayoutId(): Int {
        return R.layout.fragment_folders
    }

    override fun injectDependencies(component: FragmentComponent) {
        component.injectFolderFragment(this)
    }

    /**
     * Records telemetry, then passes the click unchanged to the host.
     */
    override fun onFileClicked(
        clickedFile: StorageSDKFile,
        clickedFilePath: StorageSDKFileSource,
        isSongAdded: Boolean
    ) {
        trackWidgetClick("folder_fragment_list_file_type_item_clicked")
        interactionCallbacks?.onFileItemClicked(clickedFile, clickedFilePath, isSongAdded)
    }

    /**
     * Opens the per-item operation request and offers every OperationType value; the two boolean
     * flags are passed as written.
     */
    override fun onItemOverflowClicked(item: StorageSDKFile, itemLocation: StorageSDKFileSource) {
        trackWidgetClick("folder_fragment_list_item_overflow_menu_clicked")
        commonInteractionListener?.onFileOperationRequested(item, itemLocation, false, true, OperationType.values())
    }

    private fun clearClipboard() {
        fileClipBoard.clearSelected()
    }

    /**
     * Back navigation is refused while the viewModel is blocked, always refused in any host other
     * than HomeActivity, and in HomeActivity refused while the clipboard holds a pending
     * operation.
     */
    override val canGoBack: Boolean
        get() {
            if (viewModel.isBlocked())
                return false
            return when (context) {
                is HomeActivity -> !fileClipBoard.hasPendingOperation()
                is DocumentPickActivity -> false
                else -> false
            }
        }

    /**
     * Any settings change reloads the current folder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiving(message: SettingsActivity.SettingsChangedEvent) {
        viewModel.reload()
    }

    /** A finished operation (the queue posts it as FileOperationStarted) changed the folder's contents. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiving(event: OperationStatus.FileOperationStatus2.FileOperationStarted) {
        viewModel.refreshFolder(true)
        notifyMediaScanner(event.destination, event.selectedFiles)
    }

    /**
     * Both unregistrations come before super, so no clipboard or bus callback reaches a destroyed
     * fragment. A failure in either is swallowed and does not stop super.onDestroy.
     */
    override fun onDestroy() {
        try {
            fileClipBoard.deleteObserver(this)
            eventBus.unregister(this)
        } catch (exception: Throwable) {
            // Ignored, the event bus may not have been injected
        }
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Clears whatever the host inflated, so only this fragment's action menu shows.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.action, menu)
    }

    /**
     * Runs on every invalidateOptionsMenu. isAvailable is false while the clipboard holds an
     * operation, and that hides every selection action.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val selectedCount = fileClipBoard.getSelectedCount()
        val isAvailable = fileClipBoard.operation == OperationType.NONE

        // Titles are read again from getLocalizedResources each time the menu is prepared. With no
        // context, the titles stay as they are.
        context?.let {
            val localizedResources = it.getLocalizedResources()
            menu.findItem(R.id.action_create_new_folder).title =
                localizedResources.getString(R.string.action_create_new_folder)
            menu.findItem(R.id.action_share).title = localizedResources.getString(R.string.action_share)
            menu.findItem(R.id.action_move).title = localizedResources.getString(R.string.action_move)
            menu.findItem(R.id.action_copy).title = localizedResources.getString(R.string.action_copy)
            menu.findItem(R.id.action_delete).title = localizedResources.getString(R.string.action_delete)
            menu.findItem(R.id.action_view_toggle).title = localizedResources.getString(R.string.action_toggle_view)
            menu.findItem(R.id.action_select_all).title =
                localizedResources.getString(R.string.action_select_all)
            menu.findItem(R.id.action_select_none).title =
                localizedResources.getString(R.string.label_select_none)
            menu.findItem(R.id.action_save_to_phone).title =
                localizedResources.getString(R.string.save_to_phone)
            menu.findItem(R.id.action_sort).title =
                localizedResources.getString(R.string.action_sort)
        }

        // Share is offered only when the selection contains no directory.
        menu.findItem(R.id.action_share).isVisible = (selectedCount > 0) and isAvailable and !fileClipBoard.containsDirectory()


        // Save-to-phone is hidden when the navigator mode is 0 or 3.
        val storageType = viewModel.folderNavigator.mode
        menu.findItem(R.id.action_save_to_phone).isVisible =
            (selectedCount > 0) and isAvailable and !(storageType == 0 || storageType == 3)

        menu.findItem(R.id.action_delete).isVisible = (selectedCount > 0) and isAvailable

        menu.findItem(R.id.action_copy).isVisible = (selectedCount > 0) and isAvailable

        menu.findItem(R.id.action_move).isVisible = (selectedCount > 0) and isAvailable

        // Sort needs no selection, a folder without the empty state, read permission and nothing
        // staged in the clipboard.
        menu.findItem(R.id.action_sort).isVisible = (selectedCount == 0) and isAvailable and
                (binding?.folderCategoryView?.emptyStateShown == false) and
                isPermissionGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) and
                (fileClipBoard.getStagedCount() == 0)

        val menuItemViewToggle = menu.findItem(R.id.action_view_toggle)
        menuItemViewToggle.isVisible = (selectedCount == 0) and
                isAvailable and
                (binding?.folderCategoryView?.emptyStateShown == false)
        // viewMode 0 shows the grid icon; any other mode shows the list icon.
        if (binding?.folderCategoryView?.adapter?.viewMode == 0) {
            menuItemViewToggle.setIcon(R.drawable.ic_grid_view)
        } else {
            menuItemViewToggle.setIcon(R.drawable.ic_list_view)
        }

        // Exactly one of Select all and Select none shows for a non-empty selection. Example: 3 of
        // 5 items selected shows Select all, and 5 of 5 shows Select none.
        menu.findItem(R.id.action_select_all).isVisible =
            (selectedCount > 0) and isAvailable and ((binding?.folderCategoryView?.adapter?.itemCount ?: 0) != selectedCount)

        menu.findItem(R.id.action_select_none).isVisible =
            (selectedCount > 0) and isAvailable and ((binding?.folderCategoryView?.adapter?.itemCount ?: 0) == selectedCount)
        menu.findItem(R.id.action_select_none).run {
            this.title = context?.getString(R.string.action_select_none)
        }
        // Creating a folder is never offered while the viewModel is blocked.
        if (!viewModel.isBlocked()) {
            menu.findItem(R.id.action_create_new_folder).isVisible = (selectedCount == 0) and isAvailable
        } else {
            menu.findItem(R.id.action_create_new_folder).isVisible = false
        }
    }

    /**
     * Every item needs read permission. Without it, the method shows a toast and returns false.
     * Handled items return true, and unknown ids return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isPermissionGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            when (item.itemId) {
                R.id.action_view_toggle -> {
                    trackWidgetClick("folder_fragment_toggle_view_menu_item_clicked")
                    // The boolean from adaptItemIcon picks the new icon. A null result, when there
                    // is no view, falls back to the list icon.
                    val adaptItemIcon = binding?.folderCategoryView?.adaptItemIcon()
                    if (adaptItemIcon != null && adaptItemIcon) {
                        item.setIcon(R.drawable.ic_grid_view)
                    } else {
                        item.setIcon(R.drawable.ic_list_view)
                    }

                    return true
                }
                R.id.action_search -> {
                    // Search is only posted on the bus; the host opens it.
                    eventBus.post(SearchEvent())
                    trackWidgetClick("folder_fragment_search_menu_clicked")
                }
                R.id.action_delete -> {
                    trackWidgetClick("folder_fragment_delete_menu_item_clicked")
                    startOperation(OperationType.DELETE)
                }
                R.id.action_copy -> {
                    trackWidgetClick("folder_fragment_copy_menu_item_clicked")
                    startOperation(OperationType.COPY)
                }
                R.id.action_move -> {
                    trackWidgetClick("folder_fragment_move_menu_item_clicked")
                    startOperation(OperationType.MOVE)
                }
                R.id.action_create_new_folder -> {
                    trackWidgetClick("folder_fragment_new_folder_menu_item_clicked")
                    interactionCallbacks?.onCreateFolderRequested()
                }

                R.id.action_share -> {
                    trackWidgetClick("folder_fragment_share_menu_item_clicked")
                    startOperation(OperationType.SHARE)
                }
                R.id.action_save_to_phone -> {
                    startOperation(OperationType.SAVE_TO)
                }
                R.id.action_sort -> {
                    val alertDialogBuilder =
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogStyle)
                    val itemsList: Array<String?>
                    // Type and kind options are offered only when the list has files. Otherwise
                    // the dialog lists name, date and size.
                    if (binding?.folderCategoryView?.fileList?.isNotEmpty() == true) {
                        itemsList = arrayOf(
                            context?.getLocalizedString(R.string.label_name),
                            context?.getLocalizedString(R.string.label_date_modified),
                            context?.getLocalizedString(R.string.label_size),
                            context?.getLocalizedString(R.string.label_file_type),
                            context?.getLocalizedString(R.string.label_file_kind)
                        )
                    } else {
                        itemsList = arrayOf(
                            context?.getLocalizedString(R.string.label_name),
                            context?.getLocalizedString(R.string.label_date_modified),
                            context?.getLocalizedString(R.string.label_size)
                        )
                    }

                    // The radio listener and both button listeners receive the same IntRef, which
                    // starts at the stored sort type.
                    val currentSortType = Ref.IntRef()
                    currentSortType.element = prefs.sortingType
                    // A stored index beyond the offered list is reset in prefs. Example: a stored
                    // 4 with the three-item list becomes 0, so the checked item stays in range.
                    if (currentSortType.element >= itemsList.size)
                        prefs.sortingType = 0
                    val checkedItem = prefs.sortingType

                    alertDialogBuilder.setTitle(context?.getLocalizedString(R.string.lable_sort_by))
                    alertDialogBuilder.setSingleChoiceItems(itemsList, checkedItem, RadioSelectionListener(currentSortType))
                    // The negative (descending) button passes 0 and the positive (ascending)
                    // button passes 1, each together with this fragment and the shared ref.
                    alertDialogBuilder.setNegativeButton(
                        context?.getLocalizedString(R.string.descending),
                        FolderSortOrderDialogListener(0, this, currentSortType)
                    )

                    alertDialogBuilder.setPositiveButton(
                        context?.getLocalizedString(R.string.ascending),
                        FolderSortOrderDialogListener(1, this, currentSortType)
                    )

                    alertDialogBuilder.show()
                    trackWidgetClick("folder_fragment_sort_menu_clicked")
                }
                R.id.action_select_all -> {
                    // Selecting all happens in the list view. The clipboard's observer callback
                    // then refreshes the toolbar and menu.
                    binding?.folderCategoryView?.selectAll()
                }
                R.id.action_select_none -> {
                    clearClipboard()
                }
                // Home first clears any selection. Only when nothing is selected does it reach the
                // host.
                android.R.id.home -> {
                    if (fileClipBoard.getSelectedCount() != 0) {
                        fileClipBoard.clearSelected()
                    } else {
                        commonInteractionListener?.onHomeSelected(true)
                    }
                }
                else -> return false
            }
            return true
        } else {
            showToast(getString(R.string.nopermission))
        }
        return false
    }


    /**
     * Only the operation type reaches the host callback.
     */
    private fun startOperation(operationType: OperationType) {
        val operationSources = if (operationType != OperationType.SORT) {
            fileClipBoard.getSelectedSources()
        } else {
            arrayListOf()
        }
        val operationId = UUID.randomUUID().toString()
        interactionCallbacks?.onOperationRequested(operationType)
    }

    /**
     * Removes content-provider entries for each given source, one asynchronous lookup per source.
     */
    override fun clearProviderEntries(newPath: List<StorageSDKFileSource>) {
        val contentResolver = activity?.contentResolver
        for (source in newPath) {
            val thumbLoader = ThumbnailLoader
            // Each source resolves to a pair of URIs on IO and is handled on main. Resolution
            // errors are dropped by IgnoreErrorConsumer.
            thumbLoader.toUriSingle(source, requireActivity()).ioToMainSingle().subscribe(
                {
                    try {
                        // For a file-scheme result, every "storage" in the second URI's path
                        // becomes "external_files", and the app's own content URI is deleted.
                        // Example: /storage/x becomes /external_files/x. Other schemes delete the
                        // first URI directly.
                        if (it.first.scheme == "file") {
                            val localUri =
                                it.second.path.replace("storage", "external_files")
                            contentResolver?.delete(
                                Uri.Builder().scheme("content").authority("com.selnobex.pearl")
                                    .path(localUri).build(),
                                null,
                                null
                            )
                        } else {
                            contentResolver?.delete(it.first, null, null)
                        }
                    } catch (e: IllegalArgumentException) {
                        Timber.e(e, "Content provider delete error")
                    }
                },
                IgnoreErrorConsumer
            )

        }
    }

    /**
     * Sets the toolbar title, icon and flag from the selection and the folder depth. Every failure
     * is logged rather than thrown.
     */
    private fun updateFolderToolbar() {
        try {
            val selectedCount = fileClipBoard.getSelectedCount()
            if (selectedCount == 0) {
                var isRootLevel = false
                // Handle Home button click behaviour based on root directory or not
                try {
                    // A failing isRoot check counts as root, which gives the hamburger icon.
                    isRootLevel = viewModel.isRoot()
                } catch (e: Exception) {
                    isRootLevel = true
                }

                // At root the toolbar shows the hamburger with the flag false. Below root it shows
                // the back arrow with the flag true.
                if (isRootLevel) {
                    try {
                        commonInteractionListener?.updateToolbar(
                            viewModel.folderNavigator.getTitle(context, false),
                            R.drawable.ic_hamburger,
                            false
                        )
                        activity?.invalidateOptionsMenu()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                } else {
                    if (selectedCount == 0) {
                        try {
                            commonInteractionListener?.updateToolbar(
                                viewModel.folderNavigator.getTitle(context, false),
                                R.drawable.ic_arrow_back_white_24dp,
                                true
                            )
                            activity?.invalidateOptionsMenu()
                            Timber.d("updateFolderToolbar StackOverflowException")
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }

                }
            } else {
                // With a selection, the title becomes the plural item count with a close icon.
                // Example: 2 selected passes quantity 2 to R.plurals.items. A hidden fragment
                // skips this.
                if (!isHidden) {
                    commonInteractionListener?.let {
                        it.updateToolbar(
                            resources.getQuantityString(R.plurals.items, selectedCount, selectedCount),
                            R.drawable.ic_close_white,
                            true
                        )
                    }
                }

            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * FileSelection calls this on each change. The toolbar needs a context for its titles, but the
     * menu is rebuilt regardless.
     */
    override fun update(observable: Observable?, o: Any?) {
        if (observable is FileSelection) {
            Timber.d("Notification from FileClipBoard")
            if (context != null) {
                updateFolderToolbar()
            }
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * An empty list only shows a toast. Otherwise each entry must be an AudioQueueItem or the cast
     * throws. The service clears history before it plays, and the player screen opens single-top.
     */
    override fun onAudioListLoaded(position: Int, audioList: List<FileUtils.FileEntry>) {
        if (audioList.isEmpty()) {
            showToast(getString(R.string.no_music))
        } else {
            audioQueueHelper.setQueue(audioList.mapTo(ArrayList()) { it as AudioQueueItem })
            audioQueueHelper.currentIndex = position
            activity?.let { it.sendMusicServiceAction(MusicActions.ACTION_CLEAR_HISTORY) }
            activity?.let { it.sendMusicServiceAction(MusicActions.ACTION_PLAY_SONG) }
            startActivity(Intent(activity, MusicPlayerActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }

    override fun setPathClickEnabled(enabled: Boolean) {
        pathClickEnabled.set(!enabled)
        // A true flag also shows the list's progress indicator.
        if (enabled) {
            binding?.folderCategoryView?.showProgress()
        }
    }

    /**
     * Shows the stored message in the operation status view, then writes the record to history.
     */
    private fun saveOperationToHistory(info: FileErrorInfo) {
        binding?.fileOperationView?.let { view ->
            var message = info.message
            Timber.d("========Called for message: ${message}")
            view.binding?.let { binding ->
                binding.root.visibility = View.VISIBLE
                binding.leftContainer.setVisible(true)
                // If localizing throws, the raw message is shown instead.
                binding.statusText.text = try {
                    message.localizeMessage(view.resources)
                } catch (e: Exception) {
                    message
                }
                // A tap on the title goes through OkClickListener and records telemetry.
                binding.titleText.setOnTelemetryClickListener("file_operation_view_ok_clicked", OkClickListener(view))
            }
        }
        // The current operation info in prefs is cleared only after a successful save. A failure
        // is logged and leaves the info in place.
        val disposable = historyManager.saveHistory(info)
            .ioToMainSingle()
            .subscribe(
                {
                    Timber.d("Operation saved")
                    prefs.setCurrentOperationInfo(null)
                },
                ClipboardErrorLogger
            )
        disposables.addDisposable(disposable)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiving(event: FileOperationProgressView.DismissOperationEvent) {
        binding?.fileOperationView?.let {
            val completedOperationId = event.fileOperationModel.operationId
            it.fileOperationQueue.run {
                if (getAllOperations().isEmpty()) {
                    if (currentOperation == null) {
                        // The view hides only when all of these hold: the queue is empty, no
                        // operation runs, the event's operation was cancelled or failed, and the
                        // progress view still shows that same operation.
                        if (isCancelled(completedOperationId) || isFailed(completedOperationId)) {
                            if (it.binding?.progressView?.operation?.operationId == completedOperationId) {
                                it.binding?.root?.setVisible(false)
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The toolbar is refreshed only once the binding has a root view.
        binding?.root?.let { updateFolderToolbar() }
        viewModel.folderNavigator.addObserver(viewModel)
        // The check comes first because onResume runs on every return to the foreground, while
        // only onDestroy unregisters.
        if (!eventBus.isRegistered(this))
            eventBus.register(this)
        // A hidden fragment skips the reload.
        if (isVisible)
            viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lastTimeStamp = prefs.lastTimeStamp
        val id = prefs.id
        val message = prefs.message
        val resource = prefs.resource

        // Rebuilds the last error record from prefs. A zero timestamp, or an empty id or message,
        // means no record was stored.
        val info = if (lastTimeStamp != 0L && id != "" && message != "") {
            FileErrorInfo(id, message, lastTimeStamp, resource)
        } else
            null
        if (info != null) {
            // A record whose id matches the running operation is not saved yet. Any other record
            // is saved now, and so is any record when nothing is running.
            val operationInProgress = fileOperationManager.currentOperation
            if (operationInProgress != null) {
                if (info.id != operationInProgress.operationId) {
                    saveOperationToHistory(info)
                }
            } else {
                saveOperationToHistory(info)
            }
        } else {
            Timber.d("No operation to save")
        }
    }

    /**
     * Asks the media scanner to index files that an operation placed at the target.
     */
    override fun notifyMediaScanner(target: StorageSDKFileSource?, selectedFiles: List<StorageSDKFileSource>) {
        // With exactly one selected file, the target path itself is scanned. Otherwise each source
        // name is appended to the target path: target /a with x and y scans /a/x and /a/y. An
        // empty list scans nothing.
        if (selectedFiles.size == 1) {
            target?.let { file ->
                activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file.path))))
            }
        } else {
            for (source in selectedFiles) {
                val file = "${target?.path}/${source.name}"
                activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file))))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches the addObserver in onResume so the viewModel only observes while resumed.
        viewModel.folderNavigator.deleteObserver(viewModel)
    }

    /**
     * The stored sort type and order go with every load, so the list applies the current
     * preference.
     */
    override fun onFolderLoaded(
        folders: List<StorageSDKFile>?,
        files: List<StorageSDKFile>,
        source: StorageSDKFileSource,
        fromCache: Boolean,
        isRoot: Boolean
    ) {
        binding?.folderCategoryView?.setFolderContents(folders,
            files,
            source,
            prefs.sortingType,
            prefs.sortingOrder,
            fromCache)

        // The path bar is filled from the navigator's stack snapshot, and it is hidden again at
        // the end when the folder is a root.
        binding?.folderPathView?.setFolders(viewModel.folderNavigator.getStackSnapshot())
        binding?.folderPathView?.visibility = View.VISIBLE

        updateFolderToolbar()

        // While a connection is in progress, the connecting state is hidden once a storage SDK
        // folder loads, but only if the view is visible.
        if (HomeActivity.connectionInProgress && source.isStorageSDK) {
            binding?.connectionView?.let {
                if (it.visibility == View.VISIBLE)
                    binding?.connectionView?.hideConnecting()
            }
        }

        binding?.folderPathView?.visibility = if(isRoot) View.GONE else View.VISIBLE
    }

    /**
     * Telemetry is recorded even when the click is ignored. A click that is taken clears the
     * selection and pops the navigator back to the chosen entry.
     */
    override fun onPathSelected(selectedItem: StorageSDKFileSource) {
        trackWidgetClick("folder_fragment_path_clicked")
        if (!pathClickEnabled.get()) return
        clearClipboard()
        viewModel.folderNavigator.popUntil(selectedItem)
    }

    /**
     * Wires the views to the viewModel and registers the clipboard observer. Runs after the
     * binding exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The connection view's visibility follows the static connectionInProgress flag of
        // HomeActivity.
        if (HomeActivity.connectionInProgress) {
            binding?.connectionView?.visibility = View.VISIBLE
            binding?.connectionView?.showConnecting()
        } else {
            binding?.connectionView?.visibility = View.GONE
        }
        binding?.folderCategoryView?.run {
            // The viewModel serves adapter metadata requests, and an empty folder rebuilds the
            // menu so its items hide.
            adapter?.metadataRequestHandler = viewModel
            setEmptyFolderStateListener(object : EmptyFolderStateListener {
                override fun onFolderEmpty() {
                    this@FolderFragment.activity?.invalidateOptionsMenu()
                }
            })
        }
        arguments?.run {
            // A missing argument defaults to false.
            viewModel.isDocumentPicker = this.getBoolean("IS_DOCUMENT_PICKER", false)
        }
        binding?.folderCategoryView?.adapterListener = viewModel.selectionHandler
        binding?.folderPathView?.pathChangeListener = this@FolderFragment
        // A tap on open asks the host to open a connection, then hides the connecting state.
        binding?.connectionView?.binding?.subtitleText?.setOnTelemetryClickListener("tote_connection_view_open_clicked") {
            interactionCallbacks?.onConnectionOpenClicked()
            binding?.connectionView?.hideConnecting()
        }
        // Registered here and removed in onDestroy.
        fileClipBoard.addObserver(this)
    }

    /**
     * Started for a result so that a RESULT_OK return reloads the folder.
     */
    override fun openImage(positionIndex: Int) {
        trackWidgetClick("folder_fragment_list_image_type_item_clicked")
        activity?.let {
            it.startActivityFromFragment(
                this@FolderFragment,
                Intent(requireContext(), ImageCarouselActivity::class.java).apply {
                    putExtra("image_position", positionIndex)
                },
                REQUEST_CODE_REFRESH
            )
        }
    }

    /**
     * Only REQUEST_CODE_REFRESH is handled here. Any other result is ignored, and other codes go
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_REFRESH -> when (resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.refreshFolder(true)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }




    /**
     * Returns true only when nothing is selected and the folder is a root. Otherwise it clears the
     * selection or moves up one level and returns false.
     */
    override fun onBackPressed(): Boolean {

        var goBack: Boolean = false
        if (fileClipBoard.getSelectedCount() != 0) {
            clearClipboard()
        } else {
            if (viewModel.isRoot()) {
                goBack = true
            } else {
                viewModel.folderNavigator.navigateUp()
            }
        }
        return goBack
    }


    /**
     * Fails fast if the host does not implement FolderInteractionCallbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is FolderInteractionCallbacks) {
            throw RuntimeException("$context must implement FolderInteractionCallbacks")
        }
        interactionCallbacks = context
    }

    /**
     * Shows a single-button dialog whose confirm action dismisses it. Does nothing when the
     * fragment is detached.
     */
    override fun showDialog(title: String, message: String) {
        activity?.let {
            val action = getString(R.string.label_dismiss)
            UiUtils.showActionDialogWithDefaults(
                it,
                title,
                message = message,
                positiveButtonTitle = action,
                positiveButtonColor = R.color.turtle_green,
                listener = DialogDismissListener()
            )
        }
    }

    /**
     * A null message falls back to the generic error string.
     */
    override fun showToast(msg: String?) {
        Toast.makeText(context, msg ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    /**
     * Forwards the request to the host.
     */
    override fun onCreateFolderRequested() {
        interactionCallbacks?.onCreateFolderRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    /**
     * On tablets in grid mode, the adapter rebinds every item after a configuration change; all
     * other cases are left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isTablet = context?.resources?.getBoolean(R.bool.is_tablet) ?: false
        if (isTablet) {
            binding?.folderCategoryView?.adapter?.run {
                if (viewMode == FileHandlingRVAdapter.GRID_VIEW_MODE)
                    notifyDataSetChanged()
            }
        }
    }

    override fun showConnectDriveMessage() {
        // The message uses 0 and false as its extra arguments to showMessage.
        commonInteractionListener?.showMessage(getString(R.string.connect_drive_to_viewfile), 0, false)
    }

    /**
     * A show request while the view is already visible returns early. A hide request always
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingConnectionProgressEvent(event: ConnectionProgressEvent) {
        binding?.connectionView?.let {
            if (it.visibility == View.VISIBLE && event.show)
                return
        }
        Timber.d("Show connection view ${event.show}")
        binding?.connectionView?.visibility = if (!event.show) View.GONE else View.VISIBLE
    }

    /**
     * Asks the host to open the search screen.
     */
    class SearchEvent

    /**
     * toString prints ShowToteConnectionProgress(show=...) instead of the data-class default.
     */
    data class ConnectionProgressEvent(val show: Boolean) {
        override fun toString(): String {
            return "ShowToteConnectionProgress(show=$show)"
        }
    }
}
