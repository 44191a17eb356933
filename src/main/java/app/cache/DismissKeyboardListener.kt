/*
 * When the input dialog is dismissed, hides the keyboard for its text field first and then
 * notifies the listener, which may be null.
 */
package app.cache

import android.content.DialogInterface
import app.databinding2.DialogInputTypeBinding
import com.selnobex.tote.utils.UiUtils

class DismissKeyboardListener(
    private val binding: DialogInputTypeBinding,
    private val listener: UiUtils.DialogDismissListener?
): DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        UiUtils.hideKeyboard(binding.editTextInput)
        listener?.onDismissed()
    }
}
