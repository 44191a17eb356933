/*
 * Runs searches through SearchViewModel and renders what it publishes. The toolbar's SearchView,
 * the type chips, the target buttons and the date-range controls write the query and filters into
 * the view model. Four LiveData observers push back menu visibility, results, search events and
 * operation outcomes. Row taps, check boxes, option buttons and sheet actions become FileAction or
 * postFileOperation calls, and the selection is held in the injected FileSelection. The
 * navigator's current folder, when there is one, is read in onCreate before the adapter and
 * filters are set up.
 */
package com.selnobex.tote.ui.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.browse.FolderNavigator
import app.databinding2.SearchActivityBinding
import app.search.ClearDateRangeClickListener
import app.search.DateRangeCancelListener
import app.search.DateRangeConfirmListener
import app.search.FilterStateObserver
import app.search.NoOpFileHandler
import app.search.OperationResultObserver
import app.search.SearchEventObserver
import app.search.SearchResultsObserver
import app.search.SearchViewModel
import app.search.state.FileAction
import app.search.state.SearchMenuVisibility
import app.storage.files.FileOperation
import app.storage.files.FileSelection
import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.google.android.material.datepicker.MaterialDatePicker
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener
import com.selnobex.tote.ui.search.uistates.SearchFilter
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter
import com.selnobex.tote.utils.file.OperationType
import javax.inject.Inject

/**
 * Search screen: a query in the toolbar, file type, date range and location filters, and the
 * result list. A click returns the file to the caller; an operation on the results is handed back
 * through the result code set by OperationResultObserver.
 */
class SearchActivity : BaseActivity<SearchActivityBinding, SearchMvvmView, SearchViewModel>(),
    SearchMvvmView, OnOptionsSelectedListener, FileOperationBottomSheetFragment.Callbacks {

    /**
     * Read only in onCreate, for the current folder.
     */
    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Holds the selected results; it is cleared when the screen finishes and before a sheet action
     * selects a single file.
     */
    @Inject
    lateinit var fileClipBoard: FileSelection

    /**
     * Set in onCreate; its paths and files lists give each row's FileWithSource.
     */
    lateinit var adapter: FileHandlingRVAdapter

    /**
     * Null until the options menu is created.
     */
    var searchView: SearchView? = null

    /**
     * Copied into the SearchView only when the menu is built; a later change does not reach an
     * existing view.
     */
    var queryHint: String = ""

    /**
     * Kept so the menuVisibility setter can update the items; while it is null,
     * onCreateOptionsMenu applies the value once the menu exists.
     */
    private var optionsMenu: Menu? = null

    /**
     * Set by FilterStateObserver; the options menu follows it.
     */
    var menuVisibility = SearchMenuVisibility()
        set(value) {
            field = value
            optionsMenu?.let { updateMenu(it) }
        }

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun injectDependencies(activityComponent: ActivityComponent) =
        activityComponent.injectSearch(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.action_search)
        // The navigation icon clears the selection before finishing, the same as finishSearch.
        toolbar?.setNavigationOnClickListener { finishSearch() }

        // A current folder, when there is one, is the CURRENT_FOLDER target.
        if (!folderNavigator.isStackEmpty) {
            // Without a current folder searchDirectory stays unset, and the CURRENT_FOLDER button
            // is hidden below.
            viewModel.searchDirectory = folderNavigator.peekCurrentSource()
        }

        adapter = FileHandlingRVAdapter(NoOpFileHandler())
        adapter.viewMode = FileHandlingRVAdapter.FILE_TYPE_SEARCH
        adapter.rv = binding.searchResultsList
        // Row events reach this screen through this listener and become view-model actions.
        adapter.onOptionsSelectedListener = this
        if (!folderNavigator.isStackEmpty) {
            adapter.storageSDKFileSource = folderNavigator.peekCurrentSource()
        }
        binding.searchResultsList.layoutManager = LinearLayoutManager(this)
        binding.searchResultsList.adapter = adapter

        // The row and the arrow toggle the same expander.
        binding.expandButtonLayout.setOnClickListener { toggleFilters() }
        binding.expandButton.setOnClickListener { toggleFilters() }

        bindTypeFilter(binding.imagesFilter, SearchFilter.IMAGES)
        bindTypeFilter(binding.audioFilter, SearchFilter.AUDIOS)
        bindTypeFilter(binding.videosFilter, SearchFilter.VIDEOS)
        bindTypeFilter(binding.documentsFilter, SearchFilter.DOCUMENTS)
        bindTypeFilter(binding.othersFilter, SearchFilter.OTHERS)

        val targets = listOf(
            binding.currentFolderFilter to SearchTargetFilter.CURRENT_FOLDER,
            binding.everywhereFilter to SearchTargetFilter.EVERYWHERE,
            binding.diskFilter to SearchTargetFilter.DISK,
            binding.phoneFilter to SearchTargetFilter.PHONE,
            binding.sdCardFilter to SearchTargetFilter.SD_CARD
        )
        // The buttons share no RadioGroup, so checking one unchecks the others here.
        targets.forEach { (button, target) ->
            button.setOnCheckedChangeListener { checked: CompoundButton, isChecked: Boolean ->
                if (isChecked) {
                    // The identity comparison skips the button just checked; unchecking the others
                    // fires their listeners with false, which does nothing. Example: checking DISK
                    // while EVERYWHERE is on unchecks EVERYWHERE and sets the target to DISK.
                    targets.forEach { if (it.first !== checked) it.first.isChecked = false }
                    viewModel.setTargetFilter(target)
                }
            }
        }
        binding.currentFolderFilter.setVisibility(
            if (viewModel.searchDirectory != null) View.VISIBLE else View.GONE
        )

        binding.showDateRangeSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.dateRangeEnabled = isChecked
            // The flag is set before either branch; turning the switch off reruns the current
            // query.
            if (isChecked) {
                showDateRangePicker()
            } else {
                viewModel.search(viewModel.searchQuery)
            }
        }
        binding.dateRangeFilter.setOnClickListener { showDateRangePicker() }

        // Observers are added last, after every view they update exists.
        viewModel.uiState.observe(this, FilterStateObserver(this))
        viewModel.results.observe(this, SearchResultsObserver(this))
        viewModel.searchState.observe(this, SearchEventObserver(this))
        viewModel.operation.observe(this, OperationResultObserver(this))
    }

    private fun bindTypeFilter(chip: CompoundButton, filter: SearchFilter) {
        // Each chip adds or removes only its own filter; the chips do not affect each other.
        chip.setOnCheckedChangeListener { _, isChecked -> viewModel.setFilter(filter, isChecked) }
    }

    private fun toggleFilters() {
        binding.filterExpander.visibility =
            if (binding.filterExpander.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun showDateRangePicker() {
        // A new picker is built on each call; its confirm, clear and cancel outcomes go to the
        // app.search listeners.
        val picker = MaterialDatePicker.Builder.dateRangePicker().build()
        picker.addOnPositiveButtonClickListener(DateRangeConfirmListener(this))
        picker.addOnNegativeButtonClickListener(ClearDateRangeClickListener(this))
        picker.addOnCancelListener(DateRangeCancelListener(this))
        picker.show(supportFragmentManager, "date_range_picker")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The action menu is reused here, so the items that do not apply to search are hidden.
        menuInflater.inflate(R.menu.action, menu)
        optionsMenu = menu
        menu.findItem(R.id.action_view_toggle)?.isVisible = false
        menu.findItem(R.id.action_create_new_folder)?.isVisible = false
        menu.findItem(R.id.action_sort)?.isVisible = false
        menu.findItem(R.id.action_save_to_phone)?.isVisible = false
        val searchItem = menu.findItem(R.id.action_search)
        // The themed context styles the field like the toolbar; with iconified-by-default off, it
        // is shown open.
        val view = SearchView(supportActionBar?.themedContext ?: this)
        view.setIconifiedByDefault(false)
        view.queryHint = queryHint
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.search(query)
                view.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke searches, so submit only repeats the last query and drops focus.
                viewModel.search(newText)
                return true
            }
        })
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        searchItem.actionView = view
        searchView = view
        // Applies the visibility that was set before the menu existed.
        updateMenu(menu)
        return true
    }

    private fun updateMenu(menu: Menu) {
        menu.findItem(R.id.action_select_all)?.isVisible = menuVisibility.selectAll
        menu.findItem(R.id.action_select_none)?.isVisible = menuVisibility.deselectAll
        menu.findItem(R.id.action_delete)?.isVisible = menuVisibility.delete
        menu.findItem(R.id.action_move)?.isVisible = menuVisibility.move
        menu.findItem(R.id.action_copy)?.isVisible = menuVisibility.copy
        menu.findItem(R.id.action_share)?.isVisible = menuVisibility.share
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select_all -> {
                // Selects rows 0 through itemCount - 1, which is every result shown, and then
                // refreshes the title.
                adapter.updateSelectionRange(0, adapter.itemCount - 1, true)
                onSelectionChanged()
            }
            R.id.action_select_none -> {
                adapter.updateSelectionRange(0, adapter.itemCount - 1, false)
                onSelectionChanged()
            }
            // Operations on the selection are posted to the view model rather than run here.
            R.id.action_copy -> viewModel.postFileOperation(OperationType.COPY)
            R.id.action_move -> viewModel.postFileOperation(OperationType.MOVE)
            R.id.action_delete -> viewModel.postFileOperation(OperationType.DELETE)
            R.id.action_share -> viewModel.postFileOperation(OperationType.SHARE)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The title shows the number of selected results while there are any.
     */
    fun onSelectionChanged() {
        val count = fileClipBoard.getSelectedCount()
        // Example: 3 selected gives "3 " followed by the quantity string for 3; 0 restores the
        // search title.
        supportActionBar?.title = if (count > 0) {
            "$count " + resources.getQuantityString(R.plurals.selected, count)
        } else {
            getString(R.string.action_search)
        }
    }

    fun finishSearch() {
        // Clearing first leaves no search result selected after the screen closes.
        fileClipBoard.clearSelected()
        finish()
    }

    private fun resultAt(position: Int) =
        FileWithSource(adapter.paths[position], adapter.files[position])

    // Result row click (also the disabled layer): the file is opened by the caller.
    override fun onOptionRemoved(position: Int, id: Int) {
        viewModel.postFileAction(FileAction.OnClick(resultAt(position)))
    }

    // Result row check box: toggles the selection.
    override fun onOptionChanged(position: Int, id: Int) {
        // Both the result and its row position are posted.
        viewModel.postFileAction(FileAction.OnToggleState(resultAt(position), position))
    }

    // Result row options button: the operations sheet.
    override fun onOptionMenuOpened(position: Int, view: View) {
        // The sheet offers these six operations for a search result.
        viewModel.postFileAction(
            FileAction.OnOpenMenu(
                resultAt(position),
                listOf(
                    OperationType.OPEN_WITH, OperationType.INFO, OperationType.SHARE,
                    OperationType.COPY, OperationType.MOVE, OperationType.DELETE
                )
            )
        )
    }

    override fun onOptionViewClicked(view: View, id: Int) {}

    /**
     * An operation chosen on one result's sheet: info and open-with are shown here, the others
     * select that file and go back to the caller.
     */
    override fun onOperationRequested(operation: FileOperation, file: StorageSDKFile, source: StorageSDKFileSource) {
        // Info and open-with get source itself, while the selection gets source.parent() alongside
        // the file.
        val fileWithSource = FileWithSource(source, file)
        // Operation types not listed here are ignored.
        when (operation.operationType) {
            OperationType.INFO -> viewModel.postFileAction(FileAction.OnInfo(fileWithSource))
            OperationType.OPEN_WITH -> viewModel.postFileAction(FileAction.OnOpenWith(fileWithSource))
            OperationType.COPY, OperationType.MOVE, OperationType.DELETE, OperationType.SHARE -> {
                // Example: with two results selected, copy from one result's sheet clears both and
                // selects just this file before COPY is posted.
                fileClipBoard.clearSelected()
                fileClipBoard.addFile(file, source.parent())
                viewModel.postFileOperation(operation.operationType)
            }
            else -> {
            }
        }
    }
}
