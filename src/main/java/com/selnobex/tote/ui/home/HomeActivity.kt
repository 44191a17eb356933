/*
 * Hosts the main browsing screen and routes work between its views, the injected FolderNavigator
 * and FileSelection, and the view model. Intents pick the start folder and which bars show.
 * Lifecycle callbacks attach the view model and the screen to the event bus and add a device-init
 * subscription. The view model answers through the HomeView callbacks, which fill the drawer's
 * volumes and set isConnected. Tab and sheet callbacks turn selections into delete, share, or a
 * staged copy or move, which the paste bar later runs through executeOperation against the folder
 * on screen.
 */
package com.selnobex.tote.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import app.browse.AcceptAllNavigationCallback
import app.browse.BackupOnboardingHelper
import app.browse.ControlVisibilityUpdater
import app.browse.CopyMoveHintPresenter
import app.browse.DrawerNavigationListener
import app.browse.ErrorConsumer
import app.browse.FolderNavigator
import app.browse.HomeDismissListener
import app.browse.HomeDrawerListener
import app.browse.InitializedConsumer
import app.browse.OpenFileInfoConsumer
import app.databinding2.HomeActivityBinding
import app.ext.addDisposable
import app.ext.ioToMainSingle
import app.ext.setVisible
import app.filebrowser.adapter.NavigationPagerAdapter
import app.files.dialog.FileOperationsController
import app.share.dialog.ShareDialogFragment
import app.storage.files.BusyFilesSet
import app.storage.files.FileOperation
import app.storage.files.FileSelection
import app.ui.openwith.OpenWithDialog
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import com.selnobex.tote.ui.base.BackHandlerFragment
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.ui.search.SearchActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import unnamed.HomeActionLambda

/**
 * The main screen: the folder, music, gallery and documents tabs over a bottom navigation, the
 * drawer with the phone, SD card and drive volumes, and the paste and share bars. The drawer,
 * dialog, error and tab handlers live in app.browse and unnamed.HomeActionLambda.
 */
class HomeActivity : BaseActivity<HomeActivityBinding, HomeView, HomeViewModel>(), HomeView,
    FolderFragment.FolderInteractionCallbacks, BaseFragment.CommonInteractionListener,
    FileOperationBottomSheetFragment.Callbacks {

    /**
     * Folder history of the tabs; its current source is the paste destination and the folder that
     * an intent or a disconnection may replace.
     */
    @Inject
    lateinit var navigator: FolderNavigator

    /**
     * Holds the selected files and the staged copy or move between choosing an operation and
     * pasting it.
     */
    @Inject
    lateinit var fileClipBoard: FileSelection

    @Inject
    lateinit var busyFilesSet: BusyFilesSet

    /**
     * Supplies the use cases behind paste, delete, rename, duplicate, save-to-phone and new
     * folder.
     */
    @Inject
    lateinit var fileOperationsController: FileOperationsController

    /**
     * Set by the drawer handlers and run once when the drawer has closed (HomeDrawerListener).
     */
    var pendingAction: Runnable? = null

    /**
     * Cleared by HomeDismissListener when the dialog shown by this screen goes away.
     */
    var isDialogShowing = false

    /**
     * True while a drive is connected and its volumes are listed in the drawer.
     */
    var isConnected = false

    /**
     * Collects the device-init subscriptions made in onStart and disposes them all in onDestroy.
     */
    val disposables = CompositeDisposable()

    /**
     * Built in onCreate once binding and prefsUtils exist; onDestroy dismisses it.
     */
    private lateinit var backupOnboardingHelper: BackupOnboardingHelper
    /**
     * Shows the copy or move hint when a selection is staged for paste.
     */
    private lateinit var copyMoveHintPresenter: CopyMoveHintPresenter

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectHome(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The up button shows a hamburger by default; onHomeSelected decides whether a press goes
        // up a folder or opens the drawer.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_hamburger)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // HomeDrawerListener runs pendingAction once the drawer has closed, and
        // DrawerNavigationListener handles item taps in the drawer.
        binding.drawerLayout.addDrawerListener(HomeDrawerListener(this))
        binding.navigationView.itemClickedListener = DrawerNavigationListener(this)

        // The pager gets all four tabs; the bottom navigation moves it and accepts every tab.
        binding.viewPager.adapter = NavigationPagerAdapter(supportFragmentManager, true)
        // Tab taps reach the pager through this link.
        binding.containerBottomNav.viewPager = binding.viewPager
        binding.containerBottomNav.callback = AcceptAllNavigationCallback()

        // Paste bar: cancel (mode 2) and paste (mode 0); share bar: cancel (mode 3) and save (mode 1).
        binding.subtitleText.setOnClickListener(HomeActionLambda(2, this))
        binding.primaryButton.setOnClickListener(HomeActionLambda(0, this))
        binding.emptyText.setOnClickListener(HomeActionLambda(3, this))
        binding.secondaryButton.setOnClickListener(HomeActionLambda(1, this))

        backupOnboardingHelper = BackupOnboardingHelper(this, binding, prefsUtils)
        copyMoveHintPresenter = CopyMoveHintPresenter(this, prefsUtils)

        // Handles the launching intent here; later intents to a running instance arrive through
        // onNewIntent.
        handleIntent(intent)
        viewModel.requestStoragePermission()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the screen.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Reads the extras the other screens send: load source 0 opens the phone, 1 the drive; a
     * requested reset clears the folder history; shared files show the share bar.
     */
    private fun handleIntent(intent: Intent) {
        // The current flag is the default, so an intent without the extra leaves the connection
        // state untouched; the flag is static and outlives this instance.
        connectionInProgress = intent.getBooleanExtra(KEY_SHOW_TOTE_CONNECTION_IN_PROGRESS, connectionInProgress)
        // The local root is opened on a requested reset and also whenever the navigator has no
        // folder yet, as on a first launch without extras.
        if (intent.getBooleanExtra(KEY_RESET_FOLDER_NAVIGATOR, false) || navigator.isStackEmpty) {
            viewModel.openLocalRoot()
        }
        // Only source 1 loads the drives; any other value, or no extra, starts no drive load here.
        if (intent.getIntExtra(KEY_FOR_LOAD_SOURCE, 0) == 1) {
            viewModel.loadExternalDrives()
        }
        // A share intent swaps the bottom navigation for the share bar; nothing in handleIntent
        // reverses this swap.
        if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
            binding.shareControlContainer.visibility = View.VISIBLE
            binding.containerBottomNav.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // The view model hears the device, backup and operation events while the screen is shown,
        // and the screen its own (search, refresh).
        if (!eventBus.isRegistered(viewModel)) eventBus.register(viewModel)
        // The isRegistered guards matter because EventBus throws on registering a subscriber
        // twice; onStop unregisters both, so they hear events only while the screen is started.
        if (!eventBus.isRegistered(this)) eventBus.register(this)
        // InitializedConsumer gets the manager's initialization result on the main thread and
        // ErrorConsumer any failure; each start adds a new subscription to disposables.
        disposables.addDisposable(viewModel.externalDriveManager.observeDeviceManagerInitialized()
            .ioToMainSingle()
            .subscribe(InitializedConsumer(this), ErrorConsumer(this)))
        // The sorting bar is recomputed on every start, since processing may have changed while
        // the screen was stopped and unregistered.
        refreshMediaSorting()
    }

    override fun onStop() {
        // Unregistering before super mirrors onStart; events posted while the screen is stopped
        // reach neither subscriber.
        eventBus.unregister(viewModel)
        eventBus.unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Once disposed, the composite disposes anything later added to it at once, so no
        // subscription outlives the screen.
        disposables.dispose()
        backupOnboardingHelper.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // An open drawer takes the first back press, which only closes it.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return
        }
        // Only the folder tab takes part; with any other tab current, back goes straight to the
        // default handling.
        val adapter = binding.viewPager.adapter as NavigationPagerAdapter
        val fragment = adapter.currentFragment
        // The folder tab handles back itself until it is at its root with nothing selected.
        if (fragment is FolderFragment && !fragment.onBackPressed()) return
        // Reached when the drawer is closed and the current tab is not the folder tab, or its
        // onBackPressed returned true.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker returns without RESULT_OK, so the card branch below stores and opens
        // nothing.
        super.onActivityResult(requestCode, resultCode, data)
        // result of the SD card access request
        if (requestCode == REQUEST_SD_CARD_ACCESS && resultCode == Activity.RESULT_OK) {
            // Without a returned tree uri nothing is stored and the card is not opened.
            val uri = data?.data ?: return
            // Persisting the read and write grants keeps card access across restarts;
            // showSdCardFolder then checks for the grant again.
            contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Only the uri's path is stored, or an empty string when it has none.
            prefsUtils.sdCardPath = uri.path ?: ""
            showSdCardFolder()
        }
        // Settings (request 100) hands on media sorting's switch: the drive's media is indexed when allowed
        if (requestCode == 100 && data?.hasExtra("ACTION_MEDIA_ACGGREGATION_CHANGED") == true) {
            // The sync runs only when the setting currently allows media sorting.
            if (prefsUtils.isMediaAggregationAllowed()) viewModel.externalDriveManager.toolkitDatabaseManager.sync()
        }
    }

    /**
     * Whether the drawer is open; the drawer handlers read it before closing the drawer to decide
     * whether their action runs at once or when the drawer has closed.
     */
    override fun canNavigateBack(): Boolean = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    /**
     * Closes the drawer with its animation; HomeDrawerListener runs the pending action once it is
     * closed.
     */
    fun closeDrawer() {
        // Closing animates, so code after this call runs before the drawer is shut; work meant for
        // after the close has to go through pendingAction.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * The bottom navigation is offered only while a drive is connected.
     */
    fun shouldShowBottomNav(): Boolean = viewModel.externalDriveManager.isDeviceConnected()

    /**
     * Sets only the action bar title; unlike updateToolbar it leaves the up icon untouched.
     */
    fun showFolderTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Opens the SD card root once its access has been granted; otherwise asks for the access.
     */
    fun showSdCardFolder() {
        // Three outcomes: no card directory gives the error toast, a card without a persisted
        // grant gets the access dialog, and otherwise the card root is opened.
        val path = FileUtils.getSdCardDir(this)?.absolutePath
        if (path == null) {
            showSdCardPermissionError()
            return
        }
        if (!FileUtils.hasPersistedSdCardPermission(this, path)) {
            requestSdCardPermission()
            return
        }
        // The history is cleared before opening, so the card root starts a fresh stack, and then
        // the drawer highlights it.
        navigator.clear()
        navigator.mode = 2
        navigator.open(StorageSDKFileSource.javaIOSource(path))
        binding.navigationView.highlightCurrentFolder()
    }

    fun showSdCardPermissionError() {
        showMessage(getString(R.string.string_saf_message), Toast.LENGTH_LONG)
    }

    /**
     * Explains the SD card access and then opens the system folder picker on the card's root.
     */
    fun requestSdCardPermission() {
        // Set before the dialog appears; HomeDismissListener resets it on dismissal, whether the
        // user confirmed or not.
        isDialogShowing = true
        val dialog = UiUtils.showConfirmDialog(this, getString(R.string.title_saf_access),
            getString(R.string.string_saf_message), getString(R.string.action_next), R.color.turtle_green,
            object : UiUtils.ConfirmDialogListener {
                override fun onConfirm(dialog: android.content.DialogInterface) {
                    trackButtonClick("home_activity_sdcard_access_dialog_confirm_clicked")
                    try {
                        // The picker's result comes back to onActivityResult under
                        // REQUEST_SD_CARD_ACCESS.
                        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD_ACCESS)
                    } catch (e: Exception) {
                        // A failed launch, such as no app handling the picker, is logged and
                        // shown; a null message falls back to the generic error text in
                        // showMessage.
                        Timber.e(e)
                        showMessage(e.message, Toast.LENGTH_LONG)
                    }
                }
            })
        dialog.setOnDismissListener(HomeDismissListener(this))
    }

    fun showReconnectError(error: Throwable) {
        // Logs the cause but shows the user only the reconnect message.
        Timber.e(error)
        showMessage(getString(R.string.message_reconnect_device), Toast.LENGTH_LONG)
    }

    /**
     * Shows the "sorting your media files" bar while the folder tree service indexes the drive.
     */
    fun refreshMediaSorting() {
        // Both must hold: the service processing while no drive is connected still hides the bar.
        binding.mediaSortingContainer.setVisible(FoldersTreeService.isProcessing && isConnected)
    }

    /**
     * Runs the operation staged on the clipboard into the folder on screen (the paste button).
     */
    fun executeOperation(operationType: OperationType) {
        when (operationType) {
            // Copy pastes through the copy use case; move builds its own FileOperation from the
            // staged sources to the current folder.
            OperationType.COPY -> fileOperationsController.copyUseCase.paste(this)
            // Each move gets a fresh random UUID as its id.
            OperationType.MOVE -> fileOperationsController.moveUseCase.execute(
                FileOperation(OperationType.MOVE, fileClipBoard.getStagedSources(), navigator.peekCurrentSource(),
                    UUID.randomUUID().toString(), null), this)
            else -> Timber.w("Nothing to paste for $operationType")
        }
        // The menu is rebuilt after any branch, including the unhandled one.
        invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: FolderFragment.SearchEvent) {
        // The search screen reads the navigator's current folder itself, so the event carries
        // nothing needed here.
        startActivity(Intent(this, SearchActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFoldersTreeStep(event: FoldersTreeService.ServiceStateEvent) {
        // Each service step re-evaluates the sorting bar, so the bar hides once isProcessing turns
        // false.
        refreshMediaSorting()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent) {
        refreshMediaSorting()
        // Reloads the folder on screen after the sorting bar is updated.
        navigator.refresh(true)
    }

    // FolderFragment.FolderInteractionCallbacks

    override fun onFileItemClicked(clickedFile: StorageSDKFile, clickedFilePath: StorageSDKFileSource, isSongAdded: Boolean) {
        // isSongAdded plays no part; the file handler gets the file, its source, this screen and
        // the fragment manager.
        viewModel.fileHandler.openFile(clickedFile, clickedFilePath, this, supportFragmentManager)
    }

    override fun onOperationRequested(operationType: OperationType) {
        when (operationType) {
            // Delete goes through confirmDelete; save-to-phone goes through its use case's paste.
            OperationType.DELETE -> fileOperationsController.deleteUseCase.confirmDelete(this)
            OperationType.SAVE_TO -> fileOperationsController.saveToPhoneUseCase.paste(this)
            OperationType.COPY, OperationType.MOVE -> {
                // The selection is staged; the paste bar then pastes it into the folder chosen.
                fileClipBoard.stageOperation(operationType)
                // The paste bar takes the bottom navigation's place while the operation is staged.
                binding.pasteControlContainer.visibility = View.VISIBLE
                binding.containerBottomNav.visibility = View.GONE
                copyMoveHintPresenter.showHint(0, operationType)
            }
            OperationType.SHARE -> {
                // The selection is copied into a new list for the dialog.
                val sources = ArrayList(fileClipBoard.getSelectedSources())
                ShareDialogFragment.newInstance(fileList = sources).show(supportFragmentManager, "share_dialog")
            }
            else -> Timber.w("Unhandled operation $operationType")
        }
        // The menu is rebuilt after every requested operation.
        invalidateOptionsMenu()
    }

    override fun onConnectionOpenClicked() {
        // Only reloads the drives; the view model reports back through the HomeView callbacks.
        viewModel.loadExternalDrives()
    }

    override fun onCreateFolderRequested() {
        fileOperationsController.createNewFolderUseCase.showNewFolderDialog(this)
    }

    // BaseFragment.CommonInteractionListener

    override fun onFileOperationRequested(file: StorageSDKFile, fileSource: StorageSDKFileSource, showProgress: Boolean,
                                          sourceNeedUnmount: Boolean, operations: Array<OperationType>) {
        FileOperationBottomSheetFragment.newInstance(file, fileSource, showProgress, sourceNeedUnmount, operations)
            .show(supportFragmentManager, "file_operations")
    }

    /**
     * The up button of a tab. The folder tab passes true: below its top folder it goes one folder
     * up. Otherwise the button is the drawer's hamburger.
     */
    override fun onHomeSelected(fromDrawer: Boolean) {
        // Example: fromDrawer true below the top folder goes up one level and refreshes the action
        // bar; fromDrawer false, or a top-level folder, opens the drawer.
        if (fromDrawer && !navigator.isAtTopLevel) {
            navigator.navigateUp()
            // The action bar is rebuilt after navigateUp so it reflects the new current folder.
            HomeActivityActionBarUpdater(this).run()
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    override fun updateToolbar(title: String?, navigationIconRes: Int, showBack: Boolean) {
        supportActionBar?.title = title
        supportActionBar?.setHomeAsUpIndicator(navigationIconRes)
        // The up icon is always displayed; showBack only enables or disables pressing it.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(showBack)
    }

    override fun showMessage(message: String?, pluralResId: Int, isError: Boolean) {
        // pluralResId is not used; isError only picks a long toast over a short one.
        showMessage(message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
    }

    override fun onTitleChanged(title: String?) {
        supportActionBar?.title = title
    }

    /**
     * The tabs' menus depend on whether their content is loading.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        invalidateOptionsMenu()
    }

    override fun onFragmentDetached(baseFragment: BackHandlerFragment?) {
        invalidateOptionsMenu()
    }

    /**
     * Any selected file counts, including one selected from a sheet action.
     */
    override fun isSelectionModeActive(): Boolean = fileClipBoard.getSelectedCount() > 0

    /**
     * This screen holds no music player or detail pane; the player is its own activity.
     */
    override fun isPlayerOrDetailVisible(): Boolean = false

    // FileOperationBottomSheetFragment.Callbacks

    override fun onOperationRequested(operation: FileOperation, file: StorageSDKFile, source: StorageSDKFileSource) {
        when (operation.operationType) {
            // source is the file's folder here, so children(file.name) yields the file's own path.
            OperationType.RENAME -> fileOperationsController.renameUseCase.renameFile(source.children(file.name), this)
            // Setting destination to the file's own folder places the duplicate beside the
            // original; apply changes the operation that was passed in.
            OperationType.DUPLICATE -> fileOperationsController.duplicateUseCase.execute(operation.apply { destination = source }, this)
            // The consumer is called directly with the file paired to its own path and a null
            // second argument.
            OperationType.INFO -> OpenFileInfoConsumer(this).accept(file to source.children(file.name), null)
            OperationType.OPEN_WITH -> openWithDialog(this, file, source.children(file.name))
            else -> {
                // Every other sheet action works on the clipboard selection like the menu does.
                fileClipBoard.clearSelected()
                // Example: with three files selected, a copy chosen on one file's sheet clears
                // them and selects only that file.
                fileClipBoard.addFile(file, source)
                // Delegating to the menu handler reuses its staging, paste bar and dialogs.
                onOperationRequested(operation.operationType)
            }
        }
    }

    // HomeView

    override fun setRefreshing(isProgressVisible: Boolean) {
        // The static flag holds the state for anyone reading it later, while the event tells the
        // folder tab to switch views now.
        connectionInProgress = isProgressVisible
        eventBus.post(FolderFragment.ConnectionProgressEvent(isProgressVisible))
    }

    override fun showMessage(message: String?, duration: Int) {
        // A null message shows the generic error text.
        Toast.makeText(this, message ?: getString(R.string.error_something_went_wrong), duration).show()
    }

    override fun showExternalDevices(disconnectedDevices: List<StorageSDKDevice>?) {
        // The list is not read; any report of external devices is handled as a disconnection.
        showDeviceDisconnected()
    }

    override fun showVolumes(result: MutableList<StorageSDKDevice>?, result1: Boolean, forcePreventPreviewRefresh: Boolean) {
        // Volumes are collected across devices and their logical units, skipping null lists and
        // detached volumes; for example, two devices with one attached and one detached volume
        // each give two volumes.
        val volumes = result.orEmpty().flatMap { device ->
            device.logicalUnits.orEmpty().flatMap { unit -> unit.volumes.orEmpty().filter { it.isAttached } }
        }
        // Connected means at least one attached volume, not merely a device present.
        isConnected = volumes.isNotEmpty()
        setRefreshing(false)
        binding.navigationView.setVolumes(volumes)
        binding.navigationView.setMenuItemsEnabled(isConnected)
        if (isConnected) {
            viewModel.refreshVolumes()
            // the drive's media is indexed when media sorting allows it
            if (prefsUtils.isMediaAggregationAllowed()) viewModel.externalDriveManager.toolkitDatabaseManager.sync()
        }
        // Previews are refreshed for connected and disconnected results alike unless
        // forcePreventPreviewRefresh is set; result1 is not read.
        if (!forcePreventPreviewRefresh) viewModel.updateDatabasePreviews()
        // Runs after isConnected and the drawer are updated.
        ControlVisibilityUpdater(this).run()
    }

    override fun showLoadingError() {
        showMessage(getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG)
    }

    override fun hideProgress() {
        setRefreshing(false)
    }

    override fun showDriveInitError() {
        setRefreshing(false)
        showMessage(getString(R.string.message_reconnect_device), Toast.LENGTH_LONG)
    }

    override fun showDeviceConnected() {
        viewModel.loadExternalDrives()
    }

    override fun showDeviceDisconnected() {
        // State is reset before the navigator check, so anything called afterwards sees the drive
        // as gone.
        isConnected = false
        setRefreshing(false)
        binding.navigationView.clearVolumes()
        binding.navigationView.setMenuItemsEnabled(false)
        // A folder of the drive that is gone can no longer be shown.
        if (!navigator.isStackEmpty && navigator.peekCurrentSource().isStorageSDK) viewModel.openLocalRoot()
        ControlVisibilityUpdater(this).run()
    }

    override fun showAppDatabases(appDatabases: Map<String, java.util.ArrayList<AppDatabase>>) {
        // Only the count is logged; the map is not kept by this screen.
        Timber.d("Databases of ${appDatabases.size} volumes ready")
        refreshMediaSorting()
    }

    override fun showStorageContent() {
        navigator.refresh()
    }

    override fun showEmptyState() {
        refreshMediaSorting()
    }

    override fun showStorageSizes(result: Long, result1: Long, result2: Long) {
        // The three sizes go to the drawer's storage stats unchanged.
        binding.navigationView.updateStorageStats(result, result1, result2)
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Posted by the folder tree service when it has indexed the drive.
     */
    class RefreshEvent

    companion object {
        /**
         * Extra keys read in handleIntent.
         */
        const val KEY_FOR_LOAD_SOURCE = "key_for_load_source"
        const val KEY_SHOW_TOTE_CONNECTION_IN_PROGRESS = "key_show_tote_connection_in_progress"
        const val KEY_RESET_FOLDER_NAVIGATOR = "key_reset_folder_navigator_if_home_instance_exists"
        /**
         * Matched in onActivityResult to recognise the card picker's result.
         */
        private const val REQUEST_SD_CARD_ACCESS = 103

        /**
         * True while a drive connection is being set up; the folder tab then shows the connecting
         * view. ToteConnectionView clears it when the attempt ends.
         */
        @JvmStatic
        var connectionInProgress = false

        /**
         * Static and typed on FragmentActivity, so it needs no HomeActivity instance; the dialog
         * goes on that activity's fragment manager under a fixed tag.
         */
        @JvmStatic
        fun openWithDialog(activity: FragmentActivity, file: StorageSDKFile, source: StorageSDKFileSource) {
            OpenWithDialog.create(file, source).show(activity.supportFragmentManager, "open_with_dialog")
        }
    }
}
