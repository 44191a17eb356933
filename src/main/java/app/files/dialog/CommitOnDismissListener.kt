/*
 * Finishes a move when its dialog closes. It acts only if the shared flag is set, and nothing
 * happens when the move has no clipboard.
 */
package app.files.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class CommitOnDismissListener(
    private val moveUseCase: MoveUseCase,
    private val confirmedFlag: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (confirmedFlag.element) {
            moveUseCase.run {
                fileClipBoard?.run {
                    // The staged sources stop being marked busy, and then the clipboard is reset.
                    busyFilesSet.removeFiles(getStagedSources())
                    reset()
                }
            }
        }
    }

}
