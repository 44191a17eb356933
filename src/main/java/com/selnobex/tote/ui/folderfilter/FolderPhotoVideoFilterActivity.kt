/*
 * Screen where the user marks folders under a root as selected (1), mixed (-1) or unselected (0),
 * then sends the resulting lists back to the caller. createIntent packs the action, the root
 * source and up to three path lists. onPostCreate seeds viewModel.selection.folderStates from
 * those lists and loads the root. Two LiveData values drive the screen: viewModel.files goes to
 * renderFileList, and viewModel.folderStates goes to applyFolderSelection. Taps go through
 * selectionHandler, which changes the shared state map and the allCheckedSubject flag behind the
 * select-all button. Back at the top level and the check menu item both end in finishWithResult.
 */
package com.selnobex.tote.ui.folderfilter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.databinding2.ToolbarFolderBinding
import app.ext.addDisposable
import app.zalritor.FolderFilterViewModel
import com.google.android.material.snackbar.Snackbar
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.PathChangeListener
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView
import com.selnobex.tote.ui.otg.NoOpMvvmView
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable

/**
 * The activity is its own no-op MVVM view and the path view's PathChangeListener, so taps on the
 * path bar arrive at onPathSelected.
 */
class FolderPhotoVideoFilterActivity : BaseActivity<ToolbarFolderBinding, NoOpMvvmView, FolderFilterViewModel>(),
    NoOpMvvmView, PathChangeListener {

    /**
     * Holds the stack of opened folder sources: renderFileList draws the path bar from its
     * snapshot, and back navigation pops it.
     */
    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var prefs: PrefsUtils

    override fun getLayoutId(): Int = R.layout.act_folder_filter

    override fun injectDependencies(component: ActivityComponent) {
        component.injectFolderFilter(this)
    }

    /**
     * Holds the allCheckedSubject subscription made in onCreate; onDestroy clears it so the lambda
     * stops touching binding after the activity is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Back at the top level returns a result instead of only closing, so the caller still gets the
     * edited states. Otherwise it pops one level and reloads the source that is now on top.
     */
    override fun onBackPressed() {
        if (folderNavigator.isAtTopLevel) {
            finishWithResult()
        } else {
            folderNavigator.navigateUp()
            onPathSelected(folderNavigator.peekCurrentSource())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.title = getString(R.string.heading_select_media)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Toggles between select all and select none for the current folder by writing 0 or 1 to
        // every descendant and flipping the subject, and the subscription below relabels the
        // button. No folderStates value is posted here, so the adapter is refreshed by hand.
        binding.updateButton.setOnTelemetryClickListener("folder_photo_video_filter_activity_select_all_clicked") {
            // A null value (nothing emitted yet) fails the == true test and falls to the
            // select-all branch.
            val all = viewModel.allCheckedSubject.value
            if(all==true){
                viewModel.selection.setDescendentStates(viewModel.currentFolder, 0)
                viewModel.allCheckedSubject.onNext(false)
                val folderCategoryView = findViewById<FolderCategoryView>(R.id.folderCategoryView)
                val adapter = folderCategoryView?.adapter
                adapter?.notifyDataSetChanged()
            }else{
                viewModel.selection.setDescendentStates(viewModel.currentFolder, 1)
                viewModel.allCheckedSubject.onNext(true)
                val folderCategoryView = findViewById<FolderCategoryView>(R.id.folderCategoryView)
                val adapter = folderCategoryView?.adapter
                adapter?.notifyDataSetChanged()
            }
        }

        // The label names what the next tap does: once everything is checked, the button offers
        // select none.
        disposables.addDisposable(viewModel.allCheckedSubject.subscribe {
            if(it){
                binding.updateButton.text=getString(R.string.action_select_none)
            }else{
                binding.updateButton.text=getString(R.string.action_select_all)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_folder_filter_selection, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * The check item finishes with a result, and the call still goes to super for the return
     * value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.check) {
            finishWithResult()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after onCreate, so the binding and toolbar exist here. Both observers are attached
     * before any state is seeded or folder is requested.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        with(binding.folderCategoryView) {
            // Ensure no stale selection
            fileClipBoard.clearSelected()
            // Filter mode turns on the adapter's folder info display; with a null adapter nothing
            // is set.
            val folderFilterMode: Boolean = true
            adapter?.showFolderInfo = folderFilterMode
        }

        viewModel.files.observe(this, Observer {
            renderFileList(it)
        })

        viewModel.folderStates.observe(this, Observer {
            applyFolderSelection(it)
        })

        // Without one of the two known actions there is no title to show, so the screen closes.
        // The return is needed because finish() does not stop this method, and the seeding and
        // loading below would still run.
        when (intent.action) {
            ACTION_FOLDER_FILTER_GALLERY -> binding.titleText.text = getString(R.string.label_choose_images_for_gallery)
            ACTION_FOLDER_FILTER_BACKUP -> binding.titleText.text = getString(R.string.label_choose_folders_to_backup)
            else -> {
                UiUtils.showToast(this, "Need appropriate action", Toast.LENGTH_SHORT)
                finish()
                return
            }
        }


        with(binding.folderPathView) {
            // Logic for Path View
            pathChangeListener = this@FolderPhotoVideoFilterActivity
        }

        // selectionHandler is a property set up when the activity is built, so it is ready here
        // even though it is declared further down.
        with(binding.folderCategoryView) {
            // Logic for File Click actions
            adapterListener = selectionHandler
        }

        // The storage type defaults to 0 when absent. With no rootPath nothing is loaded; the
        // navigator starts over from the root, which the path view and back navigation walk.
        val storageType = intent.getIntExtra(INTENT_KEY_STORAGE_TYPE, 0)
        val rootPath = intent.getParcelableExtra<StorageSDKFileSource>(INTENT_ROOT_PATH)

        // Folder states: 1 = selected, -1 = misc, 0 = unselected
        intent?.getStringArrayListExtra(INTENT_KEY_FOLDERS_LIST_SELECTED)?.let {
            // Each selected path gets state 1 with an empty first element. The all-checked flag is
            // then recomputed so the button label matches the seeded states.
            it.forEach { folderName ->
                viewModel.selection.folderStates[folderName] = Pair("", 1)
            }
            viewModel.allCheckedSubject.onNext(viewModel.isAllChecked())
        }

        // The lists are applied in order, and each one overwrites earlier entries for the same
        // path. A path in both the selected and the unselected lists ends with state 0.
        intent?.getStringArrayListExtra(INTENT_KEY_FOLDERS_LIST_MISC)?.let {
            it.forEach { folderName ->
                viewModel.selection.folderStates[folderName] = Pair("", -1)
            }
            viewModel.allCheckedSubject.onNext(viewModel.isAllChecked())
        }

        intent?.getStringArrayListExtra(INTENT_KEY_FOLDERS_UNSELECTED)?.let {
            it.forEach { folderName ->
                viewModel.selection.folderStates[folderName] = Pair("", 0)
            }
            viewModel.allCheckedSubject.onNext(viewModel.isAllChecked())
        }

        // Open the root path for the given storage type and load its files
        folderNavigator.clear()
        rootPath?.let { viewModel.loadFolder(it) }
    }

    /**
     * Sends adapter callbacks into the selection state. Selection mode is off, and navigate-up and
     * long clicks do nothing here: navigation goes through the path bar and the back button.
     */
    private val selectionHandler = object : FileHandlingRVAdapter.Listener() {

        override val isSelectionMode: Boolean = false
        override fun onNavigateUp() {}
        // In this screen, opening a directory loads it in the filter list.
        override fun onDirectoryClicked(directory: StorageSDKFile, source: StorageSDKFileSource) {
            // The child source is named relative to the folder currently shown.
            viewModel.loadFolder(source.children(directory.name))
        }
        override fun onFileLongClicked(file: StorageSDKFile, source: StorageSDKFileSource) {
            // Do Nothing
        }
        // itemPosition carries the tapped state value, not a list index. It is stored in the
        // path's pair, and a value of 1 or 0 starts the cascade. Non-directories go through
        // onFileClicked first. The map is then posted so applyFolderSelection redraws, and the
        // all-checked flag is recomputed.
        override fun onFileActionSelected(file: StorageSDKFile, folderSource: StorageSDKFileSource, itemPosition: Int) {
            if(!file.isDirectory){
                onFileClicked(file,folderSource, itemPosition)
            }

            val source = folderSource.children(file.name)
            val key = source.path
            val value = viewModel.selection.folderStates[key]

            // Only a path that already has an entry is changed. For any other path the tap only
            // re-posts the unchanged map.
            if(value!=null){
                viewModel.selection.folderStates[key] = Pair(value.first, itemPosition)
                // 1 checks all descendants and updates ancestors from the parent upward. 0 clears
                // descendants and refreshes ancestors. Any other value, such as -1, changes only
                // the path's own entry.
                when(itemPosition){
                    1->{
                        viewModel.selection.setDescendentStates(source, 1)
                        viewModel.selection.updateAncestorStates(source.parent())
                    }
                    0->{
                        viewModel.selection.setDescendentStates(source, 0)
                        viewModel.selection.refreshAncestorStates(source.parent())
                    }
                }
            }
            // postValue delivers later on the main thread, and the observer gets the same map
            // object after both cascades have run.
            viewModel.folderStates.postValue(viewModel.selection.folderStates)
            viewModel.allCheckedSubject.onNext(viewModel.isAllChecked())
        }

        // Cycles the state given in itemPosition: -1 and 1 go to 0, and 0 goes to 1, for example
        // -1 → 0 → 1 → 0. Other values return without a change. The update applies to
        // folderSource, the folder that holds the file.
        override fun onFileClicked(file: StorageSDKFile, folderSource: StorageSDKFileSource, itemPosition: Int) {
            when (itemPosition) {
                -1 -> {
                    viewModel.updateFolderState(folderSource, 0)
                }
                0 -> {
                    viewModel.updateFolderState(folderSource, 1)
                }
                1 -> {
                    viewModel.updateFolderState(folderSource, 0)
                }
                else -> return
            }
        }

        // Passes the last audio entry's file and source on, with itemPosition as the state to
        // cycle.
        override fun onAudioClicked(position: Int, audioList: ArrayList<FileUtils.FileEntry>, itemPosition: Int) {
            onFileClicked(audioList.last().file, audioList.last().source, itemPosition)
        }

        // Passes the image at position with its own source, with itemPosition as the state to
        // cycle.
        override fun onImageClicked(position: Int, images: ArrayList<FileUtils.FileEntry>, itemPosition: Int) {
            onFileClicked(images[position].file, images[position].source,itemPosition)
        }
    }

    /**
     * Shared by the path bar, back navigation and the empty-folder fallback. The stack is cut back
     * to rootSource, and whatever is then on top is reloaded, which redraws the path bar through
     * renderFileList.
     */
    override fun onPathSelected(rootSource: StorageSDKFileSource) {
        // Replace stack with source
        folderNavigator.popUntil(rootSource)
        // Update view with new files
        viewModel.loadFolder(folderNavigator.peekCurrentSource())
    }

    /**
     * The result carries three lists. splitSelection's first and second parts are sent as selected
     * and mixed. Every path whose state is 0 is sent as unselected, so the states {a:1, b:-1, c:0}
     * give an unselected list of [c].
     */
    private fun finishWithResult() {
        val intent = Intent()

        intent.putStringArrayListExtra(INTENT_KEY_FOLDERS_LIST_SELECTED, ArrayList<String>(viewModel.splitSelection().first))

        intent.putStringArrayListExtra(INTENT_KEY_FOLDERS_LIST_MISC, ArrayList<String>(viewModel.splitSelection().second))

        val FolderStates = viewModel.selection.folderStates
        val newFolderStates = FolderStates.filter { currenttree ->
            currenttree.value.second==0
        }

        val stringListIndeterminate = newFolderStates.keys.toList()

        intent.putStringArrayListExtra(INTENT_KEY_FOLDERS_UNSELECTED, ArrayList<String>(stringListIndeterminate))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A non-null list redraws the path bar from the navigator stack, then shows directories and
     * files apart, sorted by the saved settings. A null list counts as an empty folder. At the top
     * level nothing happens, because there is no level to step back to.
     */
    private fun renderFileList(files: List<StorageSDKFile>?) {
        if (files != null) {
            binding.folderPathView.setFolders(folderNavigator.getStackSnapshot())
            // Directories and files are passed separately. The scroll position is not restored: each
            // list is a newly loaded folder.
            binding.folderCategoryView.setFolderContents(
                files.filter { it.isDirectory },
                files.filter { !it.isDirectory },
                folderNavigator.peekCurrentSource(),
                prefs.sortingType,
                prefs.sortingOrder,
                restoreState = false
            )
        } else if (!folderNavigator.isAtTopLevel) {
            // The name is read before navigateUp, so the message names the empty folder and not
            // its parent.
            Snackbar.make(
                binding.root,
                getString(R.string.message_empty_folder_filter, folderNavigator.peekCurrentSource().name),
                Snackbar.LENGTH_SHORT
            ).show()
            // Go back one level when the folder has no content
            folderNavigator.navigateUp()
            onPathSelected(folderNavigator.peekCurrentSource())
        }
    }

    /**
     * The adapter gets the whole state map and every row is redrawn, because one tap can change
     * descendants and ancestors anywhere in the list.
     */
    private fun applyFolderSelection(folderStates: HashMap<String,Pair<String,Int>>) {
        val adapter: FileHandlingRVAdapter? = binding.folderCategoryView.adapter
        adapter?.pathInfoMap = folderStates
        adapter?.notifyDataSetChanged()
    }

    /**
     * The request built by createIntent and the result built by finishWithResult use the same
     * keys, so the caller reads the three lists back under the names it sent them with.
     */
    companion object {
        const val INTENT_KEY_STORAGE_TYPE = "INTENT_KEY_STORAGE_TYPE"
        const val INTENT_ROOT_PATH = "INTENT_ROOT_PATH"
        const val INTENT_KEY_FOLDERS_LIST_SELECTED = "INTENT_KEY_FOLDERS_LIST_SELECTED"
        const val INTENT_KEY_FOLDERS_LIST_MISC = "INTENT_KEY_FOLDERS_LIST_MISC"
        const val INTENT_KEY_FOLDERS_UNSELECTED = "INTENT_KEY_FOLDERS_UNSELECTED"
        const val ACTION_FOLDER_FILTER_GALLERY = "ACTION_FOLDER_FILTER_GALLERY"
        const val ACTION_FOLDER_FILTER_BACKUP = "ACTION_FOLDER_FILTER_BACKUP"

        /**
         * A null set is left out, so its let block in onPostCreate is skipped and nothing is
         * seeded for it; an empty set is sent but seeds nothing either. action must be one of the
         * two constants above, or the screen closes at once.
         */
        fun createIntent(context: Context, storageType: Int, action: String,
                         mChosenFolders : HashSet<String>?,  mChosenFoldersMisc : HashSet<String>?,  mFolderUnselected : HashSet<String>?,
                         navigatorPath: StorageSDKFileSource): Intent {
            return Intent(context, FolderPhotoVideoFilterActivity::class.java).apply {
                this.action  = action
                this.putExtra(INTENT_KEY_STORAGE_TYPE, storageType)
                this.putExtra(INTENT_ROOT_PATH, navigatorPath)
                if (mChosenFolders != null) {
                    this.putStringArrayListExtra(INTENT_KEY_FOLDERS_LIST_SELECTED, ArrayList<String>(mChosenFolders))
                }
                if (mChosenFoldersMisc != null) {
                    this.putStringArrayListExtra(INTENT_KEY_FOLDERS_LIST_MISC, ArrayList<String>(mChosenFoldersMisc))
                }
                if (mFolderUnselected != null) {
                    this.putStringArrayListExtra(INTENT_KEY_FOLDERS_UNSELECTED, ArrayList<String>(mFolderUnselected))
                }
            }
        }
    }
}
