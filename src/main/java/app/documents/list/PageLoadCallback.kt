/*
 * Merges one loaded page of file entries into the document fragment's adapter and re-sorts it with
 * the saved sort settings. It first clears the pending-load flag that RecyclerScrollListener set,
 * so the next page can be requested.
 */
package app.documents.list

import android.widget.Toast
import timber.log.Timber
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider

class PageLoadCallback(private val fragment: DocumentFragment, private val page: Int) :
    PaginatedDataProvider.Callback<FileUtils.FileEntry> {
    override fun onDataLoaded(list: List<FileUtils.FileEntry>) {
        with(fragment) {
            hasPendingLoad = false
            // Records the item count before this page is added. After an empty page the count
            // stays equal to this value, so the scroll listener stops requesting.
            lastViewType = adapter?.itemCount ?: 0
            when {
                // An empty page after the first one means the end of the data: nothing to add.
                list.isEmpty() && page != 0 -> return
                list.isEmpty() && page == 0 -> {
                    showEmptyState(true)
                    return
                }
                else -> fragment.binding?.setPosition(3)
            }

            adapter?.apply {
                documents.addAll(list)
                sortDocuments(prefsUtils.documentMusicSortingType, prefsUtils.documentMusicSortingOrder)
            }
        }
    }

    /**
     * Errors also clear the pending flag, so a later scroll can retry, and hide the loader.
     */
    override fun onError(error: Throwable) {
        Timber.e(error)
        fragment.hasPendingLoad = false
        Toast.makeText(fragment.requireContext(), error.message, Toast.LENGTH_SHORT).show()
        fragment.showLoading(false)
    }
}
