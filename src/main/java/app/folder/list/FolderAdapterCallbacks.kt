/*
 * Connects the folder list adapter to FolderCategoryView. The adapter asks here whether selection
 * mode is on and whether a source is selected, and it reports selection changes, which refresh the
 * folder list. Selection mode follows folderNavigator.isInNamedFolder, and select-all changes swap
 * the RecyclerView between grid and linear layouts.
 */
package app.folder.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView
import com.selnobex.tote.ui.home.categoryviews.GridAutofitLayoutManager

class FolderAdapterCallbacks constructor(private val folderView: FolderCategoryView) : FileHandlingRVAdapter.FileHandlingRVAdapterInterface {
    override fun isSelectionMode(): Boolean {
        return folderView.folderNavigator.isInNamedFolder
    }

    override fun onSelectionUpdated() {
        folderView.refreshFolderList(true)
    }

    // Switches the list between the grid and the linear layout
    override fun onSelectAllChanged(selectAll: Boolean) {
        // With no binding or no list yet, the call returns without changing anything.
        val binding = folderView.binding ?: return
        val list = binding.list ?: return
        // Grid mode is entered only when selecting all while the list is linear. Removing the
        // decoration and the touch listener before adding them keeps exactly one of each attached
        // even if this runs more than once.
        if (selectAll && (list.layoutManager is LinearLayoutManager)) {
            val spanCount = list.resources.getInteger(R.integer.expanded_span_count)
            list.layoutManager = GridAutofitLayoutManager(list.context, 400, 1, false)
            list.removeItemDecoration(folderView.gridItemDecoration)
            list.addItemDecoration(folderView.gridItemDecoration)
            list.removeOnItemTouchListener(folderView.dragSelectTouchListener)
            list.addOnItemTouchListener(folderView.dragSelectTouchListener)
        } else if (list.layoutManager is GridLayoutManager) {
            list.layoutManager = LinearLayoutManager(list.context)
            list.removeItemDecoration(folderView.gridItemDecoration)
            list.setPadding(0, 0, 0, 0)
        }
    }

    override fun isSourceSelected(storageSDKFileSource: StorageSDKFileSource): Boolean {
        // True only inside a named folder and when getOfflineFile finds nothing for the source.
        return folderView.folderNavigator.isInNamedFolder && folderView.folderNavigator.getOfflineFile(storageSDKFileSource) == null
    }

}
