/*
 * Dialog button handler that hides the keyboard for the input field and then dismisses the dialog,
 * if one was passed.
 */
package app.cache

import android.content.DialogInterface
import app.databinding2.DialogInputTypeBinding
import com.selnobex.tote.utils.UiUtils

class KeyboardHidingClickListener(
    private val binding: DialogInputTypeBinding
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        UiUtils.hideKeyboard(binding.editTextInput)
        dialog?.dismiss()
    }
}
