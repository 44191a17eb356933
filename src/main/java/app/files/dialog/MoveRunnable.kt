/*
 * When run, stages a MOVE on the move clipboard, and throws NullPointerException if that clipboard
 * is null.
 */
package app.files.dialog

import android.content.Context
import com.selnobex.tote.utils.file.OperationType

class MoveRunnable(private val moveUseCase: MoveUseCase,context: Context) : Runnable {
    override fun run() {
        moveUseCase.fileClipBoard!!.stageOperation(OperationType.MOVE)
    }

}
