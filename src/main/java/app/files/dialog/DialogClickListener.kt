/*
 * Sets the shared flag and finishes the owner's clipboard operation, so DialogDismissCallback will
 * not finish it again.
 */
package app.files.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref.BooleanRef

internal class DialogClickListener(
    private val owner: DeleteUseCase,
    private val dismissed: BooleanRef
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        dismissed.element = true
        owner.fileClipBoard?.finishOperation()
    }
}
