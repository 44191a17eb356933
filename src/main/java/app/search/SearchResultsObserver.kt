/*
 * Mirrors FileChange events into the adapter's parallel paths and files lists, holding the
 * adapter's lock for most changes. After every event it refreshes the count label from the search
 * interactor's results.
 */
package app.search

import androidx.lifecycle.Observer
import app.search.files.FileChange
import app.storage.files.FileWithSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.search.SearchActivity
import timber.log.Timber

internal class SearchResultsObserver(private val activity: SearchActivity) :
    Observer<FileChange> {
    override fun onChanged(fileChange: FileChange) {
        when (fileChange) {
            is FileChange.AddedRange -> {
                activity.adapter.apply {
                    synchronized(this) {
                        // Before anything is added, the adapter's source is reset to the
                        // navigator's current source.
                        storageSDKFileSource =
                            activity.folderNavigator.peekCurrentSource()
                        paths.addAll(
                            fileChange.files!!.map { it.source }
                        )
                        files.addAll(fileChange.files!!.map { it.file })
                        // The start index is the new size minus the added count: with 10 paths and
                        // 3 added it is 10. The item count comes from positions.
                        notifyItemRangeInserted(
                            paths.size - fileChange.files!!.size,
                            fileChange.positions!!.size
                        )
                    }
                }
            }
            is FileChange.Added -> {
                val fileWithSource: FileWithSource =
                    fileChange.file
                activity.adapter.apply {
                    synchronized(this) {
                        storageSDKFileSource =
                            activity.folderNavigator.peekCurrentSource()
                        paths.add(
                            fileWithSource.source
                        )
                        files.add(fileWithSource.file)
                        // A single file is appended, so it is inserted at the last index.
                        notifyItemRangeInserted(paths.size - 1, 1)
                    }
                }
            }
            is FileChange.Removed -> {
                // Unlike the range branches, this call is not wrapped in the adapter lock here.
                activity.adapter.removeFile(fileChange.file)
            }
            is FileChange.RemovedRange -> {
                activity.adapter.apply {
                    synchronized(this) {
                        val oldSize = paths.size
                        fileChange.files.forEach {
                            removeFile(it)
                        }
                        // If some removals did not shrink the list, for example because a file was
                        // absent, only a debug message is logged.
                        if (paths.size != oldSize -
                            fileChange.files.size
                        ) {
                            Timber.d(
                                "TOTE-2514 something strange"
                            )
                        }
                    }
                }
            }
            is FileChange.Clear -> {
                activity.adapter.apply {
                    synchronized(this) {
                        // Both lists are cleared together so their indices stay aligned.
                        paths.clear()
                        files.clear()
                        notifyDataSetChanged()
                    }
                }
            }
        }
        // The count is read from the interactor's results, not from the adapter, after every
        // event.
        activity.binding.searchResultsCount.text =
            activity.getString(
                R.string.search_results,
                (activity.viewModel as SearchViewModel)
                    .searchInteractor.results.size
            )
    }
}
