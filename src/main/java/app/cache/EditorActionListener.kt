/*
 * Handles the Done action of an input dialog's field. The text is trimmed, and only non-blank
 * input is reported to the listener; after that the keyboard is hidden and the dialog is
 * dismissed.
 */
package app.cache

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding2.DialogInputTypeBinding
import com.selnobex.tote.utils.UiUtils

class EditorActionListener(
    private val binding: DialogInputTypeBinding,
    private val listener: UiUtils.InputDialogListener,
    private val dialog: DialogInterface
): TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            var str: CharSequence = binding.editTextInput.text.toString()
            var st = 0
            var en = str.length - 1
            var hasNonSpace = false

            // strip leading and trailing characters up to and including space
            while (st <= en) {
                // Reads from the front until a character above space is found, then reads from the
                // back; for example, "  ab " ends with st = 2 and en = 3, which gives "ab".
                val c = str[if (!hasNonSpace) st else en]

                if (!hasNonSpace) {
                    if (c <= ' ') {
                        st++
                    } else {
                        hasNonSpace = true
                    }
                } else if (c <= ' ') en-- else break
            }

            // Empty or all-blank text leaves st = en + 1, so the result is an empty string.
            str = str.subSequence(st, en + 1)
            str.toString().let {
                // Blank input, like any action other than Done, returns false, so the dialog stays
                // open and the action is not consumed; true marks Done as handled.
                if (it.isEmpty()) false
                else {
                    listener.onInputConfirmed(dialog, it, null)
                    UiUtils.hideKeyboard(binding.editTextInput)
                    dialog.dismiss()
                    true
                }
            }
        }
        else false
    }
}
