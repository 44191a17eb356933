/*
 * Drives the search screen: it keeps the query, chosen filters, search target and date range, runs
 * each search through ItemFetchingStrategy.searchSource and publishes screen state, results and
 * one-off actions as LiveData. setFilter, setTargetFilter and the device and mount listeners each
 * end by calling search with the stored query, so stored fields must be updated before that call.
 * Only the current search subscription lives in disposables2, while results arrive separately
 * through the interactor's results.changes stream that init subscribes to. The shared
 * FileSelection is cleared when the query, filter set or target passed in differs from the stored
 * one.
 */
package app.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.AppConstant
import app.cache.DefaultStore
import app.cache.PrefsUtils
import app.errors.ExternalDriveManager
import app.ext.addDisposable
import app.ext.toSingleEvent
import app.operation.OperationStatus
import app.search.files.FileChange
import app.search.state.DateRangeFilter
import app.search.state.FileAction
import app.search.state.SearchActivityState
import app.search.state.SearchMenuVisibility
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.search.SearchMvvmView
import com.selnobex.tote.ui.search.uistates.SearchFilter
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

/**
 * getDefaultRangeDateFilterUseCase and externalDriveManager are plain parameters: the first is
 * used once for dateRange, the second during init and inside the mount observer.
 */
class SearchViewModel @Inject constructor(
    private val context: Context,
    internal val searchInteractor: ItemFetchingStrategy,
    getDefaultRangeDateFilterUseCase: DefaultDateRangeUseCase,
    private val fileClipBoard: FileSelection,
    private val busyFilesSet: BusyFilesSet,
    private val prefUtils: PrefsUtils,
    externalDriveManager: ExternalDriveManager,
    private val eventBus: EventBus,
    private val sdCardMountStatusObserver: DefaultStore
) : BaseViewModel<SearchMvvmView>() {

    /**
     * Folder searched when the target is CURRENT_FOLDER; it also decides the query hint in
     * getFilterLabel and the mount observer's target switch, and changing it does not start a
     * search.
     */
    var searchDirectory: StorageSDKFileSource? = null

    /**
     * Starts as CURRENT_FOLDER; init copies it into searchInteractor.targetFilter, and later
     * values reach the interactor only as an argument to searchSource.
     */
    private var targetFilter = SearchTargetFilter.CURRENT_FOLDER

    /**
     * When false, search passes a null date range; setting it does not rerun the search.
     */
    var dateRangeEnabled = false

    /**
     * Computed once at construction and reported in every UI state whether or not dateRangeEnabled
     * is set.
     */
    internal var dateRange: DateRangeFilter = getDefaultRangeDateFilterUseCase()

    /**
     * Recomputed from mounted-device info in init and the mount observer; device events change
     * only its isDisk flag.
     */
    private var deviceState = HardwareState(false, false)

    /**
     * True while a search with a non-empty query or at least one filter is running; either
     * subscription callback clears it.
     */
    private var loading = false

    /**
     * Holds only the running search: search clears it before subscribing again, so a disposed
     * older search cannot reset loading after a newer one starts.
     */
    private val disposables2 = CompositeDisposable()

    /**
     * Active filters; setFilter changes this set in place, and this same set object is what search
     * hands to searchSource.
     */
    private val selectedFilters = hashSetOf<SearchFilter>()

    /**
     * Last query given to search; every re-search reuses it, and the next query is compared with
     * it to decide whether to clear the selection.
     */
    internal var searchQuery: String = ""

    /**
     * Rebuilt by updateButtonState and published only through postUiState.
     */
    private var buttonState = SearchMenuVisibility()

    private val operationInput = MutableLiveData<OperationType>()

    val operation: LiveData<OperationType> = operationInput.toSingleEvent()

    private val searchStateInput = MutableLiveData<FileAction>()

    val searchState: LiveData<FileAction> = searchStateInput.toSingleEvent()

    private val resultsInput = MutableLiveData<FileChange>()

    val results: LiveData<FileChange> = resultsInput

    /**
     * Replaced as a whole by postUiState, which reads all fields at post time, so callers update
     * fields first.
     */
    private val uiStateInput = MutableLiveData<SearchActivityState>()

    val uiState: LiveData<SearchActivityState> = uiStateInput

    /**
     * The observers that init adds to the shared stores, kept so that onPause can remove them.
     */
    private val mountStatusObserver: Observer
    private val selectionObserver: Observer

    fun setFilter(filter: SearchFilter, checked: Boolean) {
        // The size before the change shows whether add or remove had any effect, since adding a
        // present filter or removing an absent one leaves the set as it was.
        val initialSize = selectedFilters.size
        if (checked) {
            selectedFilters.add(filter)
        } else {
            selectedFilters.remove(filter)
        }
        // With filters {A}, setFilter(A, true) keeps the size at 1, so the selection survives, yet
        // the search below still runs.
        if (initialSize != selectedFilters.size) {
            fileClipBoard.clearSelected()
        }
        search(searchQuery)
    }

    /**
     * Every action except selectAll needs at least one selected file; selectAll also needs fewer
     * selected than results (3 of 10 shows it, 10 of 10 hides it), and share is hidden once the
     * selection contains a directory.
     */
    private fun updateButtonState() {
        buttonState = SearchMenuVisibility(
            copy = fileClipBoard.getSelectedCount() > 0,
            selectAll = fileClipBoard.getSelectedCount() > 0 && searchInteractor.results.size != fileClipBoard.getSelectedCount(),
            deselectAll = fileClipBoard.getSelectedCount() > 0,
            move = fileClipBoard.getSelectedCount() > 0,
            delete = fileClipBoard.getSelectedCount() > 0,
            share = fileClipBoard.getSelectedCount() > 0 && !fileClipBoard.containsDirectory(),
        )
    }

    init {
        // The interactor's result list is cleared so the screen does not start with entries left
        // from before.
        searchInteractor.results.clear()
        searchInteractor.targetFilter = targetFilter
        updateButtonState()
        // Enables the @Subscribe handlers below; onPause unregisters.
        eventBus.register(this)
        // Re-evaluates the available devices whenever the SD card mount status changes
        mountStatusObserver = object : Observer {
            override fun update(o: Observable?, arg: Any?) {
                // Acts only on notifications from a DefaultStore whose status is set; any other
                // notification is ignored.
                if (o is DefaultStore && o.status != null) {
                    val deviceInfo = FileUtils.getMountedDeviceInfo()
                    deviceState = HardwareState(
                        deviceInfo.first.isNotEmpty() || deviceInfo.second.isNotEmpty(),
                        !externalDriveManager.isDeviceReady
                    )
                    // A current-folder search on a path under the first mounted-device entry moves
                    // to PHONE when deviceState.isNone() is true and to EVERYWHERE otherwise;
                    // other targets stay as they are.
                    if (targetFilter == SearchTargetFilter.CURRENT_FOLDER && searchDirectory?.path?.startsWith(
                            deviceInfo.first
                        ) == true
                    ) {
                        targetFilter = if (deviceState.isNone()) {
                            SearchTargetFilter.PHONE
                        } else {
                            SearchTargetFilter.EVERYWHERE
                        }
                    }
                    // Posts the new device state and target, then reruns the stored query against
                    // them.
                    postUiState()
                    search(query = searchQuery)
                }
            }
        }
        sdCardMountStatusObserver.addObserver(mountStatusObserver)
        // Same device computation as in the mount observer, done once now so the first posted
        // state reflects devices present at construction.
        val deviceInfo = FileUtils.getMountedDeviceInfo()
        deviceState = HardwareState(
            deviceInfo.first.isNotEmpty() || deviceInfo.second.isNotEmpty(),
            !externalDriveManager.isDeviceReady
        )
        postUiState()
        selectionObserver = object : java.util.Observer {
            override fun update(o: Observable?, arg: Any?) {
                // Any selection change recomputes the menu buttons and republishes the state.
                updateButtonState()
                postUiState()
            }
        }
        fileClipBoard.addObserver(selectionObserver)
        // Forwards each change of the interactor's result list to results on the main thread; it
        // sits in disposables, not disposables2, so starting a new search leaves it running.
        disposables.addDisposable(searchInteractor.results.changes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                resultsInput.value = it
            }
        )

        postUiState()
    }

    /**
     * BaseActivity calls this when the screen is destroyed: the view model leaves the event bus
     * and the shared stores, and a running search stops.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        sdCardMountStatusObserver.deleteObserver(mountStatusObserver)
        fileClipBoard.deleteObserver(selectionObserver)
        // Disposes the running search; the results subscription in disposables is not touched
        // here.
        disposables2.clear()
    }

    fun setTargetFilter(targetFilter: SearchTargetFilter) {
        // Selection is cleared only for a real target change, but the state is posted and the
        // search rerun even when the target is unchanged.
        if (this.targetFilter != targetFilter) {
            fileClipBoard.clearSelected()
        }
        this.targetFilter = targetFilter
        postUiState()
        search(searchQuery)
    }

    fun search(query: String) {
        if (query != searchQuery) {
            // TODO: cancel operation?
            fileClipBoard.clearSelected()
        }
        searchQuery = query
        // An empty query with no filters is not shown as loading: search("") with no filters
        // leaves loading false while the search still runs.
        loading = query.isNotEmpty() || selectedFilters.isNotEmpty()
        postUiState()
        // Disposes the previous search first so only the latest query's callbacks update loading.
        disposables2.clear()
        val observable = searchInteractor.searchSource(
            source = searchDirectory,
            targetFilter = targetFilter,
            query = query,
            filters = selectedFilters,
            dateRange = if (dateRangeEnabled) dateRange else null
        )
        disposables2.addDisposable(observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading = false
                postUiState()
            }, {
                Timber.e(it)
                loading = false
                postUiState()
            }))
    }

    private fun postUiState() {
        // Sets LiveData.value rather than posting, so this must run on the main thread.
        uiStateInput.value = SearchActivityState(
            hardwareState = deviceState,
            searchTargetFilter = targetFilter,
            queryHint = getFilterLabel(targetFilter),
            isSearchInProgress = loading,
            menuVisibility = buttonState,
            dateRateFilter = dateRange,
            enabledDateRageFilter = dateRangeEnabled
        )
    }

    /**
     * Updates the disk availability and the target filter when a device event arrives, then repeats the search.
     *
     * @param event the event object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        // The four failure and disconnect events clear isDisk and move the target off the disk;
        // every other device event sets isDisk.
        when (event) {
            is BaseApplication.DeviceEvent2.DeviceConnectedEvent,
            is BaseApplication.DeviceEvent2.Failed, is BaseApplication.DeviceEvent2.Disconnected,
            is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent -> {
                deviceState = deviceState.copy(
                    isDisk = false
                )
                val onDeviceFolder = targetFilter == SearchTargetFilter.CURRENT_FOLDER
                    && searchDirectory?.isStorageSDK() == true
                if (onDeviceFolder) {
                    targetFilter = SearchTargetFilter.EVERYWHERE
                }
                if (targetFilter == SearchTargetFilter.DISK) {
                    targetFilter = SearchTargetFilter.EVERYWHERE
                }
                // These checks run in order, so one event can move DISK to EVERYWHERE and then,
                // when deviceState.isNone() is true, on to PHONE.
                if (deviceState.isNone() && targetFilter == SearchTargetFilter.EVERYWHERE) {
                    targetFilter = SearchTargetFilter.PHONE
                }
            }
            else -> deviceState = deviceState.copy(
                isDisk = true
            )
        }
        // Runs after every device event, whatever branch was taken.
        postUiState()
        // TODO: clear if display file list was not coming from this device
        search(query = searchQuery)
    }

    /**
     * Refreshes the UI state when a file operation starts, fails or completes.
     *
     * @param event the event object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(event: OperationStatus.FileOperationStatus2) {
        // Only reposts the UI state, without starting a search; other statuses are ignored.
        when (event) {
            is OperationStatus.FileOperationStatus2.FileOperationStarted,
            is OperationStatus.FileOperationStatus2.FileOperationFailed,
            is OperationStatus.FileOperationStatus2.FileOperationCompleted -> postUiState()
        }
    }

    private fun getFilterLabel(filter: SearchTargetFilter): String {
        // Recurses at most one level: a current folder at the SD card or external storage root
        // takes that target's label, any other folder shows its name, and no folder gives an empty
        // hint.
        return when (filter) {
            SearchTargetFilter.CURRENT_FOLDER -> {
                when (searchDirectory?.path) {
                    FileUtils.sdCardPath -> {
                        getFilterLabel(SearchTargetFilter.SD_CARD)
                    }
                    AppConstant.externalStoragePath -> {
                        getFilterLabel(SearchTargetFilter.PHONE)
                    }
                    else -> searchDirectory?.name ?: ""
                }
            }
            SearchTargetFilter.PHONE -> prefUtils.deviceName
            SearchTargetFilter.DISK -> AppConstants.getDeviceName()
            SearchTargetFilter.SD_CARD -> context.getString(R.string.lable_sd_card)
            SearchTargetFilter.EVERYWHERE -> context.getString(R.string.everywhere)
        }
    }

    /**
     * Hands an action on one result (click, menu, info, open with, selection toggle) to the screen.
     */
    fun postFileAction(fileAction: FileAction) {
        searchStateInput.value = fileAction
    }

    fun postFileOperation(operationType: OperationType) {
        // Types not listed post nothing.
        when (operationType) {
            OperationType.COPY -> operationInput.value = OperationType.COPY
            OperationType.MOVE -> operationInput.value = OperationType.MOVE
            OperationType.DELETE -> operationInput.value = OperationType.DELETE
            OperationType.SHARE -> operationInput.value = OperationType.SHARE
            else -> {
            }
        }
    }

    companion object

}
