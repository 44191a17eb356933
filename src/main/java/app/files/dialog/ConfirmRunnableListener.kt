/*
 * Adapts a Runnable to the confirm-dialog callback: each confirm logs a debug line and runs the
 * wrapped runnable.
 */
package app.files.dialog

import android.content.DialogInterface
import com.selnobex.tote.utils.UiUtils
import timber.log.Timber

class ConfirmRunnableListener(private val runnable: Runnable) : UiUtils.ConfirmDialogListener {
    override fun onConfirm(dialog: DialogInterface) {
        Timber.d("Move confirm clicked")
        runnable.run()
    }

}
