/*
 * Completes a rename from the input dialog. The typed text is joined with the second part of the
 * original name, so an extension survives the edit. On the SD card, this path needs persisted
 * permission and a DocumentFile for the current folder, then lists the item's parent and runs
 * NameConflictCheck, RenamePathsMapper and ArrayResultMapper. Elsewhere, it calls renameFile
 * followed by RenameResultChecker, RenameResultMapper and FileArrayMapper. Any dismissal resets
 * the owner's clipboard.
 */
package app.files.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.ext.addDisposable
import app.ext.getFileList
import app.ext.ioToMainObservable
import app.ext.ioToMainSingle
import app.ext.renameFile
import app.ext.separateNameAndExtension
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import unnamed.EventPostAction
import unnamed.SubscriptionAction

class RenameDialogListener(
    private val owner: RenameOperation,
    private val context: Context
) : InputDialog.DialogEventListener {
    override fun onInputConfirmed(
        dialog: DialogInterface,
        userInput: String,
        txtView: View?,
        fileEntry: FileUtils.FileEntry?,
        id: String
    ) {
        // Without an entry there is nothing to rename, so the dialog is left untouched.
        if (fileEntry == null) return
        // A directory keeps its whole name with an empty second part, so typing "Archive" renames
        // it to exactly "Archive".
        val originalName = fileEntry.file.run {
            if (isDirectory) {
                Pair(name, "")
            } else {
                separateNameAndExtension()
            }
        }
        val userName = originalName.first
        val fullName = userInput + originalName.second
        if (FileUtils.isOnSdCard(owner.folderNavigator.peekCurrentSource())) {
            val hasPermission = FileUtils.hasPersistedSdCardPermission(
                context, FileUtils.sdCardPath
            )
            val currentDocument = FileUtils.findDocumentFile(context, owner.folderNavigator.peekCurrentSource())
            // Both the permission and a DocumentFile for the current folder are required; if
            // either is missing, the dialog closes and the clipboard is reset.
            if (hasPermission && currentDocument != null) {
                val name = fileEntry.source.name
                val source = fileEntry.source

                val observable = (if (!FileUtils.hasPersistedSdCardPermission(
                        context, FileUtils.sdCardPath
                    )
                ) {
                    Single.error(
                        IllegalAccessError("You don't have permission for the requested destination")
                    )
                } else {
                    val parent = source.parent()

                    // The parent's listing lets NameConflictCheck compare the new name with the
                    // item's siblings. observeOn moves that check and the rename onto the IO
                    // scheduler.
                    getFileList(parent)
                        .observeOn(Schedulers.io()).flatMap(
                            NameConflictCheck(
                                fullName,
                                context,
                                currentDocument,
                                name
                            )
                        )
                })
                    .ioToMainSingle()
                    .doOnSuccess(EventPostAction(0, owner))
                    .map(RenamePathsMapper(owner, dialog, fileEntry, fullName))
                    .map(ArrayResultMapper(context)).subscribe(
                        EventPostAction(1, owner),
                        InputErrorConsumer(txtView)
                    )
            } else {
                dialog.dismiss()
                owner.fileClipBoard?.reset()
                Timber.e("Permission not provided")
            }
        } else {
            val disposables = owner.disposables
            val path = fileEntry.source
            // singleOrError turns the rename observable into a Single, which fails if the
            // observable completes empty or emits more than one item.
            disposables addDisposable (renameFile(
                path,
                fullName
            ).ioToMainObservable().singleOrError()).map(
                RenameResultChecker(owner, context)
            ).ioToMainSingle().doOnSuccess(SubscriptionAction(0, owner)).map(
                RenameResultMapper(
                    owner,
                    dialog,
                    fileEntry,
                    fullName
                )
            ).map(FileArrayMapper(context)).subscribe(
                SubscriptionAction(1, owner),
                ViewErrorConsumer(txtView, context)
            )
        }
    }

    /**
     * Resets the clipboard whether or not the input was confirmed.
     */
    override fun onDismissed(isConfirmed: Boolean, fileEntry: FileUtils.FileEntry?) {
        owner.fileClipBoard?.reset()
    }
}
