/*
 * Sets the shared flag that a dismiss listener holding the same Ref can read, then finishes the
 * rename clipboard's operation; a null clipboard skips that step.
 */
package app.files.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    private val renameUseCase: RenameOperation,
    private val confirmedFlag: Ref.BooleanRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        confirmedFlag.element = true
        renameUseCase.fileClipBoard?.finishOperation()
    }


}
