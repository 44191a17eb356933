/*
 * On dismissal, finishes the owner's clipboard operation only when no button handler has set the
 * shared flag first.
 */
package app.files.dialog

import com.selnobex.tote.utils.UiUtils
import kotlin.jvm.internal.Ref.BooleanRef

internal class DialogDismissCallback(
    private val owner: DeleteUseCase,
    private val dismissed: BooleanRef
) : UiUtils.DialogDismissListener {
    override fun onDismissed() {
        if (!dismissed.element) owner.fileClipBoard?.finishOperation()
    }
}
