/*
 * Shows a text-input dialog for a new folder name and creates that folder in the navigator's
 * current location. On confirm, one of two chains runs. On the SD card, it resolves a DocumentFile
 * for the current folder, requires persisted SD-card permission, lists the folder and hands the
 * listing to FolderExistsCheck. Elsewhere, it creates the child path directly and reads back its
 * file info. On success, both chains show a toast, dismiss the dialog and refresh the navigator;
 * on error, the dialog stays open and showError reports the message.
 */
package app.files.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.cache.PrefsUtils
import app.cache.storage.DbUpdateOperationQueue
import app.browse.FolderNavigator
import app.ext.addDisposable
import app.ext.createFolder
import app.ext.getFileInfo
import app.ext.getFileList
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import timber.log.Timber

/**
 * BaseOperation receives null in the two slots where RenameOperation passes its FileSelection and
 * FileOperationQueue, so both are null when reached through the base class here.
 */
class CreateFolderOperation(
    dbUpdateOperationQueue: DbUpdateOperationQueue,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    busyFilesSet: BusyFilesSet
) : BaseOperation(
    OperationType.CREATE_NEW_FOLDER,
    null,
    null,
    folderNavigator,
    prefsUtils,
    busyFilesSet
) {
    val dbUpdateQueue = dbUpdateOperationQueue

    fun showNewFolderDialog(context: Context) {
        // The localized title string is used both as the title and as the third argument. The last
        // argument is true only when the navigator's mode equals 1 at the moment the dialog opens.
        val newFolderDialog = InputDialog.newInstance(
            context.getLocalizedString(R.string.title_new_folder),
            null,
            context.getLocalizedString(R.string.title_new_folder),
            100,
            context.getLocalizedString(R.string.action_create),
            context.getLocalizedString(android.R.string.cancel),
            null,
            "NEW_FOLDER",
            folderNavigator.mode == 1
        )
        newFolderDialog.eventListener = object : InputDialog.DialogEventListener {
            override fun onInputConfirmed(
                dialog: DialogInterface,
                userInput: String,
                txtView: View?,
                fileEntry: FileUtils.FileEntry?,
                id: String
            ) {
                // Only an exactly empty string gets the default name; input such as "  " is not
                // empty and is used as typed.
                var folderName = userInput
                // An empty input is replaced by the default folder name.
                if (folderName.isEmpty()) {
                    folderName = context.getLocalizedString(R.string.hint_new_folder_1)
                }
                // A null view stays null after this cast, which later makes showError fall back to
                // a toast.
                val txInputLayout = txtView as TextInputLayout?

                if (FileUtils.isOnSdCard(folderNavigator.peekCurrentSource())) {
                    val currentFolder = folderNavigator.peekCurrentSource()
                    // The SD-card chain is one Single registered with the inherited disposables.
                    // When no DocumentFile is found for the current folder, it fails with the
                    // fixed text "Permission not provided".
                    disposables addDisposable
                            (FileUtils.findDocumentFile(context, currentFolder)?.let { destination ->
                                if (!FileUtils.hasPersistedSdCardPermission(
                                        context, FileUtils.sdCardPath
                                    )
                                ) {
                                    // Without persisted permission for the SD-card root, the chain
                                    // fails with the localized location-permission message, which
                                    // then appears under the input field.
                                    Single.error(
                                        IllegalAccessError(
                                            context.getLocalizedString(R.string.error_file_location_permission)
                                        )
                                    )
                                } else {
                                    // The current folder's listing goes to FolderExistsCheck with
                                    // the chosen name, context and destination document, and that
                                    // check decides the outcome of the chain.
                                    getFileList(currentFolder).flatMap(
                                        FolderExistsCheck(
                                            folderName,
                                            context,
                                            destination
                                        )
                                    )
                                }
                            } ?: Single.error(
                                IllegalStateException(
                                    "Permission not provided"
                                )
                            ))
                                .ioToMainSingle()
                                .subscribe({
                                    // The toast quotes the name actually used, so a blank entry
                                    // shows the default name, followed by the localized created
                                    // label.
                                    Toast.makeText(
                                        context,
                                        "\"$folderName\" ${
                                            context.getLocalizedString(
                                                R.string.label_created
                                            )
                                        }",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    Timber.e("New Folder Created")
                                    dialog.dismiss()
                                    // The dialog closes only on success; the navigator is then
                                    // refreshed so the listing can include the new folder.
                                    folderNavigator.refresh(true)
                                }, {
                                    // On failure the dialog stays open with the typed name, and
                                    // the throwable's message is shown on the input layout.
                                    Timber.e(it)
                                    txInputLayout.showError(
                                        it.message,
                                        context
                                    )
                                })
                } else {
                    // Off the SD card, the target is the current source's child named folderName.
                    // getFileInfo reads the new item after createFolder succeeds, and only then
                    // does the success branch run.
                    createFolder(
                        folderNavigator.peekCurrentSource().children(
                            folderName
                        )
                    )
                        .flatMap { getFileInfo(it) }
                        .ioToMainSingle()
                        .subscribe(
                            {
                                Toast.makeText(
                                    context,
                                    "\"$folderName\" ${context.getLocalizedString(R.string.label_created)}",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                                Timber.e("New Folder Created")
                                dialog.dismiss()
                                folderNavigator.refresh(true)
                            },
                            {
                                Timber.e(it)
                                txInputLayout.showError(it.message, context)
                            })
                }
            }

            override fun onDismissed(isConfirmed: Boolean, fileEntry: FileUtils.FileEntry?) {
                Timber.w("Input Dialog dismissed and no file data was associated")
            }
        }
        // The context must be an AppCompatActivity, because its support fragment manager hosts the
        // dialog; the localized title doubles as the fragment tag.
        newFolderDialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            context.getLocalizedString(R.string.title_new_folder)
        )
    }

    /**
     * Sets the message on this layout, or toasts it when the layout is null. A null message
     * becomes the generic error string in both cases. Any exception while doing so is logged and
     * replaced by a generic toast.
     */
    internal fun TextInputLayout?.showError(err: String?, context: Context) {
        try {
            this?.error = err ?: context.getLocalizedString(R.string.error_something_went_wrong)
            if (this == null) {
                UiUtils.showToast(
                    context,
                    err ?: context.getLocalizedString(R.string.error_something_went_wrong),
                    Toast.LENGTH_SHORT
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            UiUtils.showToast(
                context,
                context.getLocalizedString(R.string.error_something_went_wrong),
                Toast.LENGTH_SHORT
            )
        }
    }
}
