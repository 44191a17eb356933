/*
 * Starts renaming one file or folder. renameFile loads the item's info off the main thread and
 * refuses when the item is in the busy set or referenced by a queued file operation; a refusal
 * shows a toast and resets the clipboard. Otherwise it opens an input dialog prefilled with the
 * name part, and RenameDialogListener finishes the work. A failed info lookup also resets the
 * clipboard.
 */
package app.files.dialog

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.cache.PrefsUtils
import app.cache.storage.DbUpdateOperationQueue
import app.injection.AppComponentHolder
import app.browse.FolderNavigator
import app.rateapp.RateAppInteractor
import app.ext.addDisposable
import app.ext.getFileInfo
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.ext.separateNameAndExtension
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class RenameOperation(
    dbUpdateOperationQueue: DbUpdateOperationQueue,
    rateAppInteractor: RateAppInteractor,
    fileClipBoard: FileSelection,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    fileOperationQueue: FileOperationQueue,
    busyFilesSet: BusyFilesSet
) : BaseOperation(
    OperationType.RENAME, fileClipBoard, fileOperationQueue, folderNavigator, prefsUtils, busyFilesSet
) {

    /**
     * Filled by the injectDriveItem call in init; stays null when no app component is available.
     */
    @JvmField
    @Inject
    var eventBus: EventBus? = null

    val dbUpdateQueue = dbUpdateOperationQueue
    val rateAppInteractor = rateAppInteractor

    init {
        AppComponentHolder.component?.injectDriveItem(this)
    }

    fun renameFile(source: StorageSDKFileSource, context: Context) {
        // A failed lookup resets the clipboard through doOnError. The two-argument subscriber then
        // does nothing, so no dialog appears.
        disposables addDisposable getFileInfo(fileSource = source)
            .ioToMainSingle()
            .doOnError {
                fileClipBoard?.reset()
            }
            .subscribe { file, error ->
                if (error == null && file != null) {
                    val entry = FileUtils.FileEntry(source, file)
                    when {
                        busyFilesSet.isFileBusy(entry.source) -> showBusyMessage(context, entry)
                        // An entry is busy when a queued operation lists it among its sources, or
                        // uses its exact path as destination. Null sources or a null destination
                        // never match because of the == true checks. For example, a queued copy
                        // into /a/b blocks renaming folder /a/b.
                        fileOperationQueue?.getAllOperations()?.any { operation ->
                            operation.sources?.contains(entry.source) == true ||
                                    operation.destination?.path == entry.source.path
                        } == true -> showBusyMessage(context, entry)
                        else -> {
                            // Only the first part of the name is prefilled; RenameDialogListener
                            // appends the original second part to whatever is typed.
                            val fileNameToken =
                                entry.file.separateNameAndExtension()
                            val renameDialog = InputDialog.newInstance(
                                context.getLocalizedString(
                                    if (entry.file.isDirectory) R.string.title_rename_folder else R.string.title_rename_file
                                ),
                                null,
                                fileNameToken.first,
                                100,
                                context.getLocalizedString(R.string.action_rename),
                                context.getLocalizedString(android.R.string.cancel),
                                entry,
                                "RENAME_FOLDER",
                                false
                            )
                            renameDialog.eventListener = RenameDialogListener(this, context)
                            renameDialog.show(
                                (context as AppCompatActivity).supportFragmentManager,
                                context.getLocalizedString(R.string.action_rename)
                            )
                        }
                    }
                }
            }
    }

    /**
     * Fills the localized busy template with the directory or file label, then resets the
     * clipboard.
     */
    private fun showBusyMessage(context: Context, entry: FileUtils.FileEntry) {
        UiUtils.showToast(
            context, context
                .getLocalizedString(R.string.message_file_is_already_busy_with_other_operation)
                .format(
                    context.getLocalizedString(
                        if (entry.file.isDirectory) {
                            R.string.label_directory
                        } else R.string.label_file
                    )
                ),
            Toast.LENGTH_SHORT
        )
        fileClipBoard?.reset()
    }
}
