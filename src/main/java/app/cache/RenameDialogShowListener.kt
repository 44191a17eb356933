/*
 * Sets up a rename dialog once it is shown. It selects the current text, styles both buttons,
 * opens the keyboard and installs live validation on the input. On each edit, the trimmed text is
 * checked for forbidden characters and then for a leading dot. The result is shown as the input
 * layout's error, and that error decides whether the positive button is enabled. The positive
 * button's click handler is replaced, so confirming revalidates the name and hands it to the
 * listener instead of dismissing the dialog automatically.
 */
package app.cache

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.databinding2.DialogInputTypeBinding
import app.ext.containsAnyChar
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils

class RenameDialogShowListener(private val binding: DialogInputTypeBinding,
                               private val context : Context,
                               private val dialog : AlertDialog,
                               private val listener: UiUtils.InputDialogListener,
                               private val characters : Array<Char>): DialogInterface.OnShowListener{
    override fun onShow(di: DialogInterface?) {
        // Selects the whole current name, so the first keystroke replaces it.
        binding.editTextInput.setSelection(0, binding.editTextInput.text.toString().length)
        binding.editTextInput
            .setBackgroundColor(
                ContextCompat.getColor(context, R.color.bg_bottom_sheet_color)
            )
        // -2 is the value of DialogInterface.BUTTON_NEGATIVE, so this styles the same button as
        // the next lines.
        dialog.getButton(-2)
            .setTextColor(
                context.getColor(R.color.dialog_negative_color)
            )
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).alpha = 0.6F
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).typeface =
            UiUtils.getBoldTypeface(context)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).typeface =
            UiUtils.getBoldTypeface(context)

        (binding.editTextInput.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.editTextInput, 1)

        // The watcher is added on every onShow call, so a dialog shown twice gets two watchers.
        binding.editTextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The listener receives the raw, untrimmed text after every change, even when the
                // text is invalid.
                listener.onInputChanged(s.toString())

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Nothing
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The checks run in order: forbidden characters first, then a leading dot,
                // otherwise the error is cleared. Trimming first means "  .mp4" is still caught by
                // the dot check.
                val hasInvalidChar  = s.toString().trim().containsAnyChar(characters)
                if (hasInvalidChar){
                    binding.textInputLayout.setError(binding.root.context.resources.getString(R.string.message_invalid_name))
                }else if (s.toString().trim().startsWith(".")){
                    binding.textInputLayout.setError(binding.root.context.resources.getString(R.string.message_invalid_name_start))
                }else{
                    binding.textInputLayout.setError("")
                }
                fun enableAndSetButtonColor() {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .isEnabled = true
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                context, R.color.turtle_green
                            )
                        )
                }

                fun disableAndSetButtonColor() {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .isEnabled = false
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                context, R.color.dialog_negative_color
                            )
                        )
                }

                // Any non-blank value from getError() keeps the positive button disabled, whatever the
                // text is.
                if (binding.textInputLayout.getError()
                        .isNullOrBlank().not()
                ) disableAndSetButtonColor() else {
                    // Toggles only on a state change. If the button is enabled and the text is
                    // blank, such as three spaces, it is disabled. If it is disabled and the text
                    // is non-blank, such as "a", it is enabled. Otherwise it is left as is.
                    if (dialog.getButton(
                            DialogInterface.BUTTON_POSITIVE).isEnabled &&
                        s?.isBlank() == true
                    ) disableAndSetButtonColor()
                    else if (!dialog.getButton(
                            DialogInterface.BUTTON_POSITIVE).isEnabled &&
                        s.isNullOrBlank().not()
                    ) enableAndSetButtonColor()
                }

            }
        })
        // Setting the listener on the button replaces AlertDialog's default handler, so the dialog
        // stays open unless the InputDialogListener dismisses it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // trim { it <= ' ' } strips spaces and control characters from both ends, like
                // Java's String.trim.
                val newFileName = binding.editTextInput.text.toString().trim { it <= ' ' }
                // Only the forbidden-character check is repeated on confirm. When it fails, the
                // error is shown and the listener is not called.
                val isInvalidName = newFileName.containsAnyChar(characters)
                if (isInvalidName){
                    binding.textInputLayout.setError(binding.root.context.resources.getString(R.string.message_invalid_name))
                }
                else{
                    listener.onInputConfirmed(dialog, newFileName, binding.textInputLayout)
                    UiUtils.hideKeyboard(binding.editTextInput)
                }
            }
        })
    }
}
