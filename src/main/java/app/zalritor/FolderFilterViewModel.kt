/*
 * Lists a folder's subfolders, images and videos and keeps a state for each path, used to choose
 * which folders to include or exclude. loadFolder lists the children and gives each one a state,
 * taken from its parent or defaulting to 0. It then has the tracker recompute ancestors and
 * publishes through files and folderStates; updateFolderState changes one path and publishes
 * again. Both finish by pushing isAllChecked into allCheckedSubject, and splitSelection turns the
 * states into include and exclude path lists.
 */
package app.zalritor

import javax.inject.Inject
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.data.media.PhoneMediaProvider
import app.ext.addDisposable
import app.ext.getFileList
import app.ext.ioToMainSingle
import app.ext.isImageFile
import app.ext.isVideoFile
import app.ext.observeMainSubsMain
import app.sync.folders.DatabaseStatus
import app.sync.folders.FileCopyHelper
import app.ui.base.BaseViewModel
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.otg.NoOpMvvmView
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList

class FolderFilterViewModel @Inject constructor(
    private val context: Context,
    private val folderNavigator: FolderNavigator,
    private val prefsUtils: PrefsUtils,
    private val databaseStatus: DatabaseStatus
) : BaseViewModel<NoOpMvvmView>() {

    /**
     * Holds the filtered children of the last loaded folder, or null when listing fails or nothing
     * qualifies.
     */
    val files = MutableLiveData<List<StorageSDKFile>>()
    /**
     * Receives the tracker's own map on each publish; it is keyed by path, and the second value of
     * each pair is the state.
     */
    val folderStates = MutableLiveData<HashMap<String, Pair<String, Int>>>()
    val selection = FolderStateTracker()
    @Inject
    lateinit var toteZalriTorManager: FileCopyHelper
    val fileCache = PhoneMediaProvider(context)
    /**
     * Set at the start of loadFolder. Before the first load, isAllChecked returns false instead of
     * reading it.
     */
    lateinit var currentFolder: StorageSDKFileSource
    var selectedIndex: Int? = null
    /**
     * Starts at false and receives isAllChecked after every load, failed or not, and after every
     * state change.
     */
    val allCheckedSubject = BehaviorSubject.createDefault(false)

    fun loadFolder(storageSDKFileSource: StorageSDKFileSource) {
        currentFolder = storageSDKFileSource
        // The callback gets a null list on error as well as on an empty result, so both end with
        // files set to null.
        disposables.addDisposable(getFileList(storageSDKFileSource)
            .ioToMainSingle()
            .subscribe { childFileList, _ ->
                if (childFileList != null) {
                    // The navigator moves into the folder only when the listing returned a list.
                    folderNavigator.open(storageSDKFileSource)
                    // Keeps only folders and media. For a folder, an image and a text file, only
                    // the folder and the image remain.
                    val enterableFiles = childFileList.filter {
                        it.isDirectory || it.name.isVideoFile() || it.name.isImageFile()
                    }
                    if (enterableFiles.isNotEmpty()) {
                        val sources = enterableFiles.map { storageSDKFileSource.children(it.name) }
                        // Children inherit the parent's state (1 or 0) unless they already have one
                        val currentState = selection.folderStates[storageSDKFileSource.path]
                        // If the parent has no entry, this step is skipped and the loop below
                        // starts every new child at 0. Example: parent /x at state 1 with an
                        // unseen child /x/a gives /x/a the pair ("", 1), while a child already
                        // present keeps its own pair.
                        if (currentState != null) {
                            when (currentState.second) {
                                1 -> {
                                    sources.forEach { source ->
                                        selection.folderStates[source.path]?.let {
                                            selection.folderStates[source.path] = it
                                        } ?: run {
                                            selection.folderStates[source.path] = Pair("", 1)
                                        }
                                    }
                                }
                                0 -> {
                                    sources.forEach { source ->
                                        selection.folderStates[source.path]?.let {
                                            selection.folderStates[source.path] = it
                                        } ?: run {
                                            selection.folderStates[source.path] = Pair("", 0)
                                        }
                                    }
                                }
                                -1 -> {
                                    // An excluded parent passes nothing down: existing child pairs
                                    // are kept, and unseen children fall through to the default
                                    // below.
                                    sources.forEach { source ->
                                        selection.folderStates[source.path]?.let { selection.folderStates[source.path] = it }
                                    }
                                }
                            }
                        }
                        // Any child still without an entry, as under an excluded or unknown
                        // parent, starts at 0.
                        sources.forEach { source ->
                            selection.folderStates[source.path]?.let {
                                selection.folderStates[source.path] = it
                            } ?: run {
                                selection.folderStates[source.path] = Pair("", 0)
                            }
                        }
                        // Ancestor states are recomputed inside a Single, on the main thread
                        // where every other change to selection is made. folderStates is
                        // published only once that finishes, so the file list can appear before
                        // the states do.
                        val stateUpdateSingle = Single.fromCallable {
                            sources.forEach { selection.updateAncestorStates(it) }
                            true
                        }
                        disposables.addDisposable(stateUpdateSingle
                            .observeMainSubsMain()
                            .subscribe { folderStates.setValue(selection.folderStates) })
                        files.setValue(enterableFiles)
                    } else {
                        files.setValue(null)
                    }
                } else {
                    files.setValue(null)
                }
                allCheckedSubject.onNext(isAllChecked())
            })
    }

    /**
     * Paths at state 0 go into neither list. Example: {/a:1, /b:-1, /c:0} gives includes [/a plus
     * every knownPaths entry] and excludes [/b].
     */
    fun splitSelection(): Pair<List<String>, List<String>> {
        // State 1 marks a folder as included, -1 as excluded
        val includes = ArrayList<String>()
        val selected = selection
            .folderStates
            .filter { it.value.second == 1 }
            .map { it.key }
        includes.addAll(selected)
        includes.addAll(selection.knownPaths.toList())
        val excludes = selection
            .folderStates.filter { it.value.second == -1 }
            .map { it.key }
        return Pair(includes, excludes)
    }

    /**
     * Only a path already in the tracker gets the new state, keeping its first value. An unknown
     * path is not added, but its ancestors are still recomputed and knownPaths still changes.
     * State 1 adds the path to knownPaths, 0 removes it, and -1 leaves it as is.
     */
    fun updateFolderState(children: StorageSDKFileSource, state: Int) {
        val existing = selection.folderStates[children.path]
        if (existing != null) {
            selection.folderStates[children.path] = Pair(existing.first, state)
        }
        val parent = children.parent()
        selection.updateAncestorStates(parent)
        when (state) {
            1 -> {
                selection.knownPaths.addAll(listOf(children.path))
            }
            0 -> {
                selection.knownPaths.removeAll(listOf(children.path))
            }
        }
        // Publishes the same map again so observers redraw, then refreshes the all-checked flag.
        folderStates.setValue(selection.folderStates)
        allCheckedSubject.onNext(isAllChecked())
    }

    fun isAllChecked(): Boolean {
        // The guard is needed because currentFolder is lateinit; reading it before loadFolder
        // would throw UninitializedPropertyAccessException.
        return if (::currentFolder.isInitialized) selection.areChildrenAllSelected(currentFolder) else false
    }
}
