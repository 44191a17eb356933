/*
 * Handles the keyboard's Done action for an InputDialog. When the trimmed input is non-empty, it
 * calls done with the edit field and reports the event as consumed. Blank input or any other
 * action returns false, which leaves the event to default handling.
 */
package app.ui.openwith

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.selnobex.tote.ui.customView.InputDialog

class InputEditorActionListener(private val dialog: InputDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                when {
                    dialog.binding.editTextInput.text.toString().trim().isNotEmpty() -> {
                        dialog.done(dialog.binding.editTextInput)
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
}
