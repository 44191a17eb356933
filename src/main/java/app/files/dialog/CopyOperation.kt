/*
 * Copies staged clipboard entries into an operation's destination, asking first when names clash.
 * paste builds a FileOperation with a random id and passes it to performCopy. performCopy lists
 * the destination on an IO thread and keeps the sources whose names already appear there, ignoring
 * case. On the main thread it then either starts the copy at once or shows a replace / keep-both
 * dialog. The subscription is added to the inherited disposables.
 */
package app.files.dialog

import unnamed.ConfirmDialogListener
import android.content.Context
import app.ext.addDisposable
import app.ext.getFileList
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.cache.PrefsUtils
import app.file.operation.BaseOperation
import app.storage.files.BusyFilesSet
import app.storage.files.FileOperation
import app.storage.files.FileSelection
import app.browse.FolderNavigator
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.functions.Consumer
import java.util.UUID
import kotlin.jvm.internal.Ref
import timber.log.Timber

open class CopyOperation(
        fileOperationQueue: FileOperationQueue,
        fileClipBoard: FileSelection,
        folderNavigator: FolderNavigator,
        prefsUtils: PrefsUtils,
        busyFilesSet: BusyFilesSet)
    : BaseOperation(OperationType.COPY, fileClipBoard, fileOperationQueue, folderNavigator, prefsUtils, busyFilesSet) {
    /**
     * Logs any error from the clash check; after that the copy is neither started nor asked about.
     */
    object ErrorLogger: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    fun performCopy(fileOperation: FileOperation, context: Context) {
        // With no destination there is nothing to list, so the call ends after a warning.
        if (fileOperation.destination == null) {
            Timber.w("Destination is not specified")
            return
        }
        val destination = fileOperation.destination!!
        // Sources must be set; a null list throws here before any work is queued.
        val sources = fileOperation.sources!!
        val disposable = getFileList(destination)
                .map(LowerCaseNameFilter(sources))
                .ioToMainSingle()
                .subscribe(Consumer {
                    val commonFiles = it as List<*>
                    // With no clashing names the copy runs straight away with progress shown; e.g.
                    // copying a.txt into a folder that has no A.TXT.
                    if (commonFiles.isEmpty()) {
                        fileOperation.showProgress = true
                        execute(fileOperation, context)
                    } else {
                        val title = context.getLocalizedString(R.string.action_required)
                        val message = context.getLocalizedResources().getQuantityString(
                                R.plurals.older_item_at_location, commonFiles.size, commonFiles.size)
                        // One clash offers Replace and two or more offer Replace all; the plural
                        // message gets the count both as quantity and as argument.
                        val replace = (if (commonFiles.size == 1) {
                            context.getLocalizedString(R.string.label_replace)
                        } else {
                            context.getLocalizedString(R.string.label_replace_all)
                        })
                        // Starts true and is shared by both button listeners and the dismiss
                        // handler, which unmarks the busy files and resets the clipboard only
                        // while it is still true.
                        val dismissFlag = Ref.BooleanRef()
                        dismissFlag.element = true
                        val overwrite = ConfirmDialogListener(0, this, fileOperation, context, dismissFlag)
                        val keepBoth = context.getLocalizedString(R.string.action_duplicate)
                        val keepBothFlag = ConfirmDialogListener(1, this, fileOperation, context, dismissFlag)
                        val dismissHandler = DialogDismissHandler(this, dismissFlag)
                        UiUtils.showTwoButtonDialog(context, title, message, replace,
                                overwrite, keepBoth, keepBothFlag, dismissHandler)
                    }
                }, ErrorLogger)
        // Kept with disposables so the subscription can be disposed with it.
        disposables.addDisposable(disposable)
    }

    open fun paste(context: Context) {
        require(fileClipBoard != null)
        val fileOperation = FileOperation(operationType, fileClipBoard!!.getStagedSources().toMutableList(),
                folderNavigator.peekCurrentSource(), UUID.randomUUID().toString(), null)
        performCopy(fileOperation, context)
    }
}
