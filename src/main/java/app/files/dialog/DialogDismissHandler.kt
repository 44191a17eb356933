/*
 * When the copy conflict dialog closes with the shared flag still true, unmarks the staged files
 * as busy and resets the clipboard.
 */
package app.files.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DialogDismissHandler(private val operation: CopyOperation, private val flag: Ref.BooleanRef) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (flag.element) {
            operation.fileClipBoard?.also {
                operation.busyFilesSet.removeFiles(it.getStagedSources())
                it.reset()
            }
        }
    }
}
