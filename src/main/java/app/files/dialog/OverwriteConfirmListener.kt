/*
 * Confirm handler of the rename conflict dialog. It sets the shared flag to true before retrying
 * the rename of the given source, so a dismiss callback reading that flag, such as
 * ReplaceDismissCallback, skips finishing the clipboard operation.
 */
package app.files.dialog

import android.content.Context
import android.content.DialogInterface
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.UiUtils
import kotlin.jvm.internal.Ref
import timber.log.Timber

class OverwriteConfirmListener(private val operation: RenameOperation,
                               private val flag: Ref.BooleanRef,
                               private val fileSource: StorageSDKFileSource,
                               private val context: Context
) : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        flag.element = true
        Timber.d("Delete confirm clicked")
        operation.renameFile(fileSource, context)
    }
}
