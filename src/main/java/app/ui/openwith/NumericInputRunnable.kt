/*
 * Runnable that switches the dialog's input field to numeric-only entry when it runs.
 */
package app.ui.openwith

import android.text.InputType
import com.selnobex.tote.ui.customView.InputDialog

class NumericInputRunnable(private val dialog: InputDialog) : java.lang.Runnable {
    override fun run() {
        dialog.binding.editTextInput.inputType = InputType.TYPE_CLASS_NUMBER
    }
}
