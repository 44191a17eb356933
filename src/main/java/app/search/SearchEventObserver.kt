/*
 * Dispatches file actions from the search screen. A click returns the chosen source to the caller
 * and closes search. The menu, info and open-with actions show UI, and a toggle updates the
 * adapter's selection.
 */
package app.search

import android.content.Intent
import androidx.lifecycle.Observer
import app.cache.glide.ThumbnailLoader
import app.ext.ioToMainSingle
import app.search.state.FileAction
import app.ui.openwith.OpenWithDialog
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import com.selnobex.tote.ui.search.SearchActivity

internal class SearchEventObserver(internal val activity: SearchActivity) :
    Observer<FileAction> {
    override fun onChanged(fileAction: FileAction) {
        when (fileAction) {
            is FileAction.OnClick -> {
                activity.apply {
                    // The result and its "FILE_PATH_RESULT_EXTRA" extra are set before
                    // finishSearch so they are in place when the screen closes.
                    setResult(
                        126856,
                        Intent().apply {
                            putExtra(
                                "FILE_PATH_RESULT_EXTRA",
                                fileAction.file.source
                            )
                        }
                    )
                    finishSearch()
                }
            }
            is FileAction.OnOpenMenu -> {
                FileOperationBottomSheetFragment.newInstance(
                    fileAction.file.file,
                    fileAction.file.source,
                    true,
                    true,
                    fileAction.supportedOperations.toTypedArray()
                ).show(
                        activity.supportFragmentManager,
                        "Bottom sheet"
                    )
            }
            is FileAction.OnInfo -> {
                // Resolves the source's URI and hands it to ThumbnailResultConsumer. The consumer
                // gets this observer to reach the activity and ignores failed lookups.
                ThumbnailLoader.toUriSingle(
                        fileAction.file.source,
                        activity
                    ).ioToMainSingle().subscribe(
                        ThumbnailResultConsumer(
                            this
                        )
                    )
            }
            is FileAction.OnOpenWith -> {
                OpenWithDialog.create(
                    fileAction.file.file,
                    fileAction.file.source
                ).show(
                        activity.supportFragmentManager,
                        "open_with_dialog"
                    )
            }
            is FileAction.OnToggleState -> {
                // The adapter toggles the item first, so onSelectionChanged sees the updated
                // selection.
                activity.adapter.onItemSelected(
                    fileAction.position
                )
                activity.onSelectionChanged()
            }
        }
    }
}
