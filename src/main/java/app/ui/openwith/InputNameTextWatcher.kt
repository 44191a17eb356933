/*
 * Checks a name as it is typed into an InputDialog and keeps the alert's positive button in step
 * with the result. Each change first sets the layout's error text, then enables or disables the
 * button based on that error and on whether the text is blank.
 */
package app.ui.openwith

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import com.selnobex.pearl.R
import app.ext.getLocalizedString
import com.selnobex.tote.ui.customView.InputDialog

class InputNameTextWatcher(
    private val dialog: InputDialog,
    private val characters: Array<Char>,
    private val alertDialog: AlertDialog
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {}

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    /**
     * A true result from dialog.validate takes precedence over the leading-dot check, so only one
     * message ever shows; for example, " .a" gets the start message only if validate returns
     * false.
     */
    override fun onTextChanged(seq: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when {
            dialog.validate(
                seq.toString(),
                characters
            ) -> {
                dialog.binding.textInputLayout.error =
                    dialog.binding.root.context.getLocalizedString(R.string.message_invalid_name)
            }
            seq.toString().trim().startsWith(".") -> {
                dialog.binding.textInputLayout.error=
                    dialog.binding.root.context.getLocalizedString(R.string.message_invalid_name_start)
            }
            else -> {
                dialog.binding.textInputLayout.error = ""
            }
        }

        when {
            // An error always disables the button. Without one, the button changes only on a flip:
            // blank text disables an enabled button, and non-blank text enables a disabled one. A
            // null sequence leaves it as is.
            dialog.binding.textInputLayout.error.isNullOrBlank().not() -> {
                dialog.disablePositiveButton.invoke(alertDialog)
            }
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled && seq != null && seq.isBlank() -> {
                dialog.disablePositiveButton.invoke(alertDialog)
            }
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled.not() && seq != null && seq.isBlank().not() -> {
                dialog.enablePositiveButton.invoke(alertDialog)
            }
        }
    }
}
