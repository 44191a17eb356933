/*
 * Handles confirmation of a delete prompt. It sets the shared BooleanRef so DialogDismissCallback
 * skips its clipboard cleanup, then submits a DELETE FileOperation for the chosen files through
 * the owning DeleteUseCase.
 */
package app.files.dialog

import android.content.Context
import android.content.DialogInterface
import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.OperationType
import java.util.UUID
import kotlin.jvm.internal.Ref.BooleanRef
import timber.log.Timber

internal class DeleteConfirmListener(
    private val owner: DeleteUseCase,
    private val dismissed: BooleanRef,
    private val files: List<StorageSDKFileSource>,
    private val context: Context
) : UiUtils.ConfirmDialogListener {

    override fun onConfirm(dialog: DialogInterface) {
        dismissed.element = true
        Timber.d("Delete confirm clicked")
        owner.execute(
            FileOperation(
                OperationType.DELETE,
                ArrayList<StorageSDKFileSource>().apply {
                    addAll(files)
                },
                owner.folderNavigator.peekCurrentSource(),
                UUID.randomUUID().toString(),
                null
            ),
            context
        )
    }
}
