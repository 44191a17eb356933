/*
 * When the rename conflict dialog closes with the shared flag still false, finishes the
 * clipboard's pending operation; a null clipboard is skipped.
 */
package app.files.dialog

import com.selnobex.tote.utils.UiUtils
import kotlin.jvm.internal.Ref

class ReplaceDismissCallback(private val operation: RenameOperation, private val flag: Ref.BooleanRef) : UiUtils.DialogDismissListener {
    override fun onDismissed() {
        if (flag.element.not()) {
            operation.fileClipBoard?.finishOperation()
        }
    }
}
