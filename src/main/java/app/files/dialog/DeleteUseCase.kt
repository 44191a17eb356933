/*
 * Asks the user to confirm deleting the files staged on the clipboard. confirmDelete stages a
 * DELETE, builds the message from the staged sources, and opens a dialog. Its confirm, dismiss and
 * cancel listeners share one flag, so those listeners decide what follows from the dialog, not
 * this method.
 */
package app.files.dialog

import android.content.Context
import app.ext.getLocalizedString
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import app.cache.PrefsUtils
import app.browse.FolderNavigator
import kotlin.jvm.internal.Ref

class DeleteUseCase(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileSelection,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    busyFilesSet: BusyFilesSet
) : BaseOperation(
    OperationType.DELETE,
    fileClipBoard,
    fileOperationQueue,
    folderNavigator,
    prefsUtils,
    busyFilesSet
) {


    fun confirmDelete(context: Context) {
        // Throws IllegalArgumentException when this operation has no clipboard; otherwise the
        // block runs with the clipboard as receiver.
        requireNotNull(fileClipBoard) { "Failed requirement." }.apply {
            stageOperation(OperationType.DELETE)
            val selectedFileNames = getStagedSources()
            // If any staged item is protected, the whole message becomes a system-files warning;
            // the delete button is still shown.
            val (msg, title) = if (hasProtectedItems(selectedFileNames)) {
                context.getLocalizedString(R.string.message_your_selection_contains_system_file_for_delete) to
                        context.getLocalizedString(R.string.title_system_files)
            } else {
                // A single staged file is named in the message, e.g. report.txt; two or more use
                // the generic selected-items text.
                val fileDisplayedName = if (selectedFileNames.size == 1) selectedFileNames.first().name
                else context.getLocalizedString(R.string.selected_items)
                val msgTemplate = context.getLocalizedString(R.string.msg_are_you_sure_you_want_to_delete)
                String.format(msgTemplate, fileDisplayedName) to
                        context.getLocalizedString(R.string.title_delete_items)
            }
            val confirmedFlag = Ref.BooleanRef()
            // The flag starts false and is handed to all three listeners below, so they see one
            // shared state.
            confirmedFlag.element = false
            UiUtils.showConfirmDialogWithDismiss(
                context = context,
                dialogTitle = title,
                message = msg,
                postiveButtonTitle = context.getLocalizedString(R.string.action_delete),
                positiveButtonColor = R.color.dialog_confirm_delete_color,
                negativeButtonTitle = context.getLocalizedString(android.R.string.cancel),
                positiveListener = DeleteConfirmListener(this@DeleteUseCase, confirmedFlag, selectedFileNames, context),
                dismissListener = DialogDismissCallback(this@DeleteUseCase, confirmedFlag),
                negativeListener = DialogClickListener(this@DeleteUseCase, confirmedFlag)
            )
        }
    }
}
