/*
 * Shared base for file operations. execute decides whether the operation needs an SD-card
 * document-file callback, asks for permission if one is needed but not granted, and otherwise
 * submits the operation to the queue. A failed enqueue shows a file-size dialog, a low-battery
 * dialog or a toast, and the operation's source files are taken out of the busy set. The clipboard
 * is reset whether the enqueue succeeds or fails. Subscriptions live in disposables, which cancel
 * disposes and replaces so later calls to execute still work.
 */
package app.file.operation

import android.accounts.OperationCanceledException
import android.content.Context
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.ioToMainSingle
import app.ext.getLocalizedResources
import app.fileops.errors.FileTooLargeException
import com.yariksoffice.lingver.Lingver
import app.storage.files.BusyFilesSet
import app.storage.files.FileOperation
import app.storage.files.FileSelection
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.OperationType.COPY
import com.selnobex.tote.utils.file.OperationType.DELETE
import com.selnobex.tote.utils.file.OperationType.DUPLICATE
import com.selnobex.tote.utils.file.OperationType.MOVE
import com.selnobex.tote.utils.file.OperationType.STORAGE_EXTENSION_DOWNLOAD
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * fileOperationQueue may be null here, but execute requires it to be set.
 */
abstract class BaseOperation(
    val operationType: OperationType,
    val fileClipBoard: FileSelection?,
    val fileOperationQueue: FileOperationQueue?,
    val folderNavigator: FolderNavigator,
    val prefsUtils: PrefsUtils,
    val busyFilesSet: BusyFilesSet
) {

    /**
     * This is a var because cancel replaces the container after disposing the old one.
     */
    var disposables =
        CompositeDisposable()

    fun execute(operation: FileOperation, context: Context) {
        // Throws IllegalArgumentException if no queue was supplied; the smart cast also lets the
        // enqueue below use the queue as non-null.
        require(fileOperationQueue != null)

        // True when there is no destination or it starts with the SD card path, so a DELETE with a
        // null destination also counts as valid.
        val isDestinationValid =
            operation.destination.let { it == null || FileUtils.startsWithSdCardPath(it) }

        // whether the operation needs a document file callback
        val shouldCreateCallback = when (operation.operationType) {
            DELETE -> operation.hasLocalSource()
            // MOVE needs a callback if either the destination check or the local-source check
            // holds; types not listed here never get one.
            MOVE -> isDestinationValid || operation.hasLocalSource()
            DUPLICATE -> operation.hasLocalSource()
            COPY -> isDestinationValid
            STORAGE_EXTENSION_DOWNLOAD -> isDestinationValid
            else -> false
        }

        // Null only when a callback is needed but persisted SD-card permission is missing;
        // otherwise it is the same operation object, since takeIf and apply return their receiver,
        // with callback set when required.
        val extendedFileOperationBuilder = operation
            .takeIf { !shouldCreateCallback || FileUtils.hasPersistedSdCardPermission(context, FileUtils.sdCardPath) }
            ?.apply {
                if (shouldCreateCallback) {
                    callback = when(operation.operationType) {
                        DELETE -> {
                            // document file of the folder holding the selected items
                            FileUtils.findDocumentFile(context, operation.sources!!.first().parent())
                        }
                        MOVE -> {
                            // Branch order matters: a local source with a valid destination uses
                            // the destination, a local source alone uses the first source's
                            // parent, and anything else uses the destination.
                            if (operation.hasLocalSource() && isDestinationValid) {
                                FileUtils.findDocumentFile(context, operation.destination)
                            } else if (operation.hasLocalSource()) {
                                FileUtils.findDocumentFile(context, operation.sources!!.first().parent())
                            } else {
                                FileUtils.findDocumentFile(context, operation.destination)
                            }
                        }
                        else -> {
                            // COPY, DUPLICATE and STORAGE_EXTENSION_DOWNLOAD all resolve the
                            // destination's document file.
                            FileUtils.findDocumentFile(context, operation.destination)
                        }
                    }
                }
            }

        // Nothing is enqueued without permission; the cast throws ClassCastException unless
        // execute was given a HomeActivity.
        if (extendedFileOperationBuilder == null) {
            (context as HomeActivity).requestSdCardPermission()
            return
        }

        // The subscription is kept in disposables so cancel can dispose of it before it
        // finishes.
        disposables.addDisposable(
            fileOperationQueue.enqueueOperation(extendedFileOperationBuilder)
                .ioToMainSingle()
                .doFinally { fileClipBoard?.reset() }
                .subscribe(
                    { Timber.d("${operationType.progressLabel} Operation added") },
                    { throwable ->
                        when (throwable) {
                            is FileTooLargeException -> throwable.showFileSizeLimitDialog(context, operation)
                            is OperationCanceledException -> showLowBatteryDismissalDialog(
                                context = context,
                                deviceName = prefsUtils.deviceName)
                            else -> UiUtils.showToast(
                                context,
                                throwable.message
                                    ?: context.getString(R.string.error_something_went_wrong),
                                0)
                        }
                        // remove all files from busy state if any error occurred
                        operation.sources?.let { files ->
                            busyFilesSet.removeFiles(files)
                        }
                    }))
    }

    /**
     * Fills three placeholders: the operation's lowercased label, the SD-card label when retryable
     * or else deviceName, and a filesystem name mapped from info, e.g. "vfat:16" becomes FAT16
     * while "vfat" and "FAT" both become FAT32.
     */
    private fun FileTooLargeException.showFileSizeLimitDialog(context: Context, fileOperation: FileOperation) {
        UiUtils.showConfirmDialog(context = context,
            title = context.getString(R.string.title_file_size_limit),
            message = context.getString(R.string.message_fs_large_file,
                OperationType.labelProvider.getLabels(fileOperation.operationType, context.getLocalizedResources()).third
                    .lowercase(Lingver.getInstance().locale),
                // SD card label when retryable, otherwise the device name
                if (retryable) context.getString(R.string.lable_sd_card)
                    .lowercase(Lingver.getInstance().locale) else deviceName,
                // replace system names with user-consumable labels
                when (info) {
                    "vfat", "FAT" -> "FAT32"
                    "vfat:16" -> "FAT16"
                    "vfat:32" -> "FAT32"
                    // A null info leaves that placeholder as an empty string.
                    null -> ""
                    else -> info
                }),
            action = context.getString(android.R.string.ok),
            positiveButtonColor = R.color.turtle_green,
            listener = DialogDismissListener())
    }

    /**
     * Shown when the enqueue fails with OperationCanceledException; deviceName comes from
     * prefsUtils and is substituted into the message with format.
     */
    private fun showLowBatteryDismissalDialog(context: Context, deviceName: String) {
        UiUtils.showActionDialog(
            context = context,
            title = context.getString(R.string.title_file_operation_cancelled_due_to_low_battery),
            textColor = R.color.dialog_title_color,
            message = context.getString(
                R.string.message_file_operation_cancelled_due_to_low_battery
            ).format(deviceName),
            action = context.getString(R.string.label_dismiss),
            positiveButtonColor = R.color.turtle_green,
            listener = ConfirmDismissListener()
        )
    }

    /**
     * Disposing stops pending enqueue handlers, and a fresh container is needed because a disposed
     * CompositeDisposable disposes anything added to it afterwards.
     */
    fun cancel() {
        disposables.disposeAndClear()
        disposables = CompositeDisposable()
    }

    /**
     * True only if the first item's isJavaIO is true and any item is protected; an empty list
     * throws NoSuchElementException from first().
     */
    fun hasProtectedItems(selectedItems: List<StorageSDKFileSource>) = selectedItems.first().isJavaIO
            &&  selectedItems.any { isProtectedFile(it) }

    /**
     * Plain string prefix match, so a path that merely begins with a listed directory string also
     * counts as protected.
     */
    fun isProtectedFile(selectedItem: StorageSDKFileSource) =
        AppConstants.androidDirectories.any { selectedItem.path.startsWith(it) }
}
