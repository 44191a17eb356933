package com.selnobex.tote.utils

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import android.text.InputFilter
import app.cache.EditorActionListener
import app.cache.FontCache
import app.cache.RenameDialogShowListener
import app.databinding2.DialogInputTypeBinding
import app.databinding2.CheckableItemBaseBinding
import app.ext.getAttrColorId
import com.selnobex.pearl.R
import timber.log.Timber

/**
 * Class contains utilities to operate some UI objects.
 */

object UiUtils{


    /**
     * Get Bold Roboto typeface.
     *
     * @param context The UI context.
     * @return Bold Roboto typeface.
     */
    fun getBoldTypeface(context: Context) : Typeface {
        // The typeface is looked up through the shared cache on each use, so it is not created
        // anew each time the dialog is shown.
        return  FontCache.getInstance(context).getTypeface("Roboto-Bold", context)
    }
    /**
     * Show the confirmation dialog.
     *
     * @param context The UI context.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param action The positive button title of the dialog.
     *
     * @param listener The listener for confirm dialog action.
     */
    fun showConfirmDialog(context: Context,
                          title: String,
                          message: String,
                          action: String,
                          positiveButtonColor : Int,
                          listener: ConfirmDialogListener,
                          negativeButtonTitle:DialogInterface.OnClickListener? = null,
                          textColor: Int = context.getAttrColorId(android.R.attr.textColorPrimary),
                          cancelable: Boolean = true
    ) : AlertDialog {
        // The empty check box text hides the check box, and the negative button title goes in as
        // null. The negativeButtonTitle listener given here is never passed on, so this dialog
        // gets no negative button.
        return showConfirmDialogWithCheckBox(context,
            title,
            message,
            action,
            positiveButtonColor, "",
            listener,
            null,
            textColor = textColor, cancelable = cancelable)
    }

    /**
     * Show the confirmation dialog.
     *
     * @param context The UI context.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param action The positive button title of the dialog.
     * @param positiveButtonColor The color of the positive button.
     * @param checkBoxMessage The title of the check box to displays inside the dialog. Text is empty means check box is not required to display.
     * @param listener The listener for confirm dialog action.
     * @param checkBoxListener The listener for check box action.
     * @param textColor The text color for dialog message.
     * @param cancelable Is the dialog can be cancel
     *
     */
    fun showConfirmDialogWithCheckBox(context: Context,
                                      title: String,
                                      message: String?,
                                      action: String,
                                      positiveButtonColor : Int = R.color.turtle_green,
                                      negativeButtonTitle: String? = null,
                                      listener: ConfirmDialogListener,
                                      dismessListener: DialogInterface.OnClickListener? = null,
                                      checkBoxMessage: String = "",
                                      checkBoxListener: CompoundButton.OnCheckedChangeListener? = null,
                                      textColor: Int = context.getAttrColorId(android.R.attr.textColorPrimary),
                                      cancelable: Boolean = true
    ) : AlertDialog {

        // No dismiss listener is passed, so closing the dialog reports nothing. The listener
        // called dismessListener is passed as the negative button click listener.
        return createConfirmDialog(context, title,
            message, action,
            positiveButtonColor, negativeButtonTitle,
            listener,
            null, dismessListener,
            checkBoxMessage, checkBoxListener,
            textColor, cancelable)
    }


    /**
     * Show the confirmation dialog.
     *
     * @param context The UI context.
     * @param dialogTitle The title of the dialog.
     * @param message The message of the dialog.
     * @param postiveButtonTitle The positive button title of the dialog.
     * @param positiveButtonColor The color of the positive button.
     * @param negativeButtonTitle The negative button title of the dialog.
     * @param positiveListener The listener for confirm dialog action(Positive).
     * @param dismissListener The dismiss listener for dialog box.
     * @param negativeListener The listener for confirm dialog action(Negative).
     * @param checkBoxTitle The title of the check box to displays inside the dialog. Text is empty means check box is not required to display.
     * @param checkBoxListener The listener for check box action.
     * @param textColor The text color for dialog message.
     * @param cancelable Is the dialog can be cancel or not.
     */
    fun showConfirmDialogWithDismiss(context: Context,
                                     dialogTitle: String,
                                     message: String,
                                     postiveButtonTitle: String,
                                     positiveButtonColor : Int,
                                     negativeButtonTitle: String? = null,
                                     positiveListener: ConfirmDialogListener,
                                     dismissListener: DialogDismissListener?,
                                     negativeListener: DialogInterface.OnClickListener? = null,
                                     checkBoxTitle: String = "",
                                     checkBoxListener: CompoundButton.OnCheckedChangeListener? = null,
                                     textColor: Int = context.getAttrColorId(android.R.attr.textColorPrimary),
                                     cancelable: Boolean = true
    ) : AlertDialog {

        // Unlike the other wrappers, this one passes both a dismiss listener and a separate
        // negative listener.
        return createConfirmDialog(context,
            dialogTitle,
            message, postiveButtonTitle,
            positiveButtonColor,
            negativeButtonTitle, positiveListener,
            dismissListener,
            negativeListener,
            checkBoxTitle, checkBoxListener,
            textColor, cancelable)
    }

    /**
     * Converts Density pixels to device specific pixels.
     * @param dp - density pixel.
     * @param resources - resources.
     * @return value in pixels
     */
    fun dpToPx(dp: Float, resources: Resources) : Int {
        // Rounds toward zero, so 1.5dp on a 1.0 density screen gives 1px, not 2.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Hide keyboard.
     * @param focusedView - focused view.
     */
    fun hideKeyboard(focusedView: View) {
        val imm: InputMethodManager = focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With flags 0 the keyboard is hidden whether it was opened by the user or by the app.
        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }


    /**
     * Create the confirmation dialog.
     *
     * @param context The UI context.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param action The positive button title of the dialog.
     * @param positiveButtonColor The color of the positive button.
     * @param negativeButtonTitle The negative button title of the dialog.
     * @param listener The listener for confirm dialog action(Positive).
     * @param dismissListener The dismiss listener for dialog box.
     * @param negativeListener The listener for confirm dialog action(Negative).
     * @param checkBoxMessage The title of the check box to displays inside the dialog. Text is empty means check box is not required to display.
     * @param checkBoxListener The listener for check box action.
     * @param textColor The text color for dialog message.
     * @param cancelable Is the dialog can be cancel or not.
     */
    fun createConfirmDialog(context: Context,
                                    title: String,
                                    message: String?,
                                    action: String,
                                    positiveButtonColor : Int,
                                    negativeButtonTitle: String? = null,
                                    listener: ConfirmDialogListener,
                                    dismissListener: DialogDismissListener?,
                                    negativeListener: DialogInterface.OnClickListener? = null,
                                    checkBoxMessage: String = "",
                                    checkBoxListener: CompoundButton.OnCheckedChangeListener? = null,
                                    textColor: Int = context.getAttrColorId(android.R.attr.textColorPrimary),
                                    cancelable: Boolean = true) : AlertDialog {



        // The layout is inflated with no parent, so it is sized only once the dialog sets it as
        // its view.
        val dialogViewBinder: CheckableItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_confirm_type, null, false)
        dialogViewBinder.setSubtitle(title)
        // textColor must be a color resource id, because ContextCompat.getColor resolves it as
        // one.
        dialogViewBinder.detailText.setTextColor(ContextCompat.getColor(context, textColor))
        dialogViewBinder.setLabel(message)
        // An empty check box text both hides the check box and skips its listener. The same flag
        // drives the binding's checked value, so the check box is shown and ticked only when it
        // has text.
        val isCheckBoxVisible = checkBoxMessage.isNotEmpty()
        dialogViewBinder.checked = isCheckBoxVisible
        if(isCheckBoxVisible){
            val checkBox = dialogViewBinder.checkBox
            checkBox.text = checkBoxMessage
            dialogViewBinder.checkBox.setOnCheckedChangeListener(checkBoxListener)
        }


        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        builder.setView(dialogViewBinder.root)
        // Clearing the custom title leaves the title to the subtitle in the inflated layout.
        builder.setCustomTitle(null)
        builder.setPositiveButton(action
        ) { dialog, _ ->
            listener.onConfirm(dialog)
        }
        // With a null title the builder adds no negative button, and getButton for that slot
        // returns a button that is not shown. The styling below is then applied to a hidden
        // button.
        builder.setNegativeButton(negativeButtonTitle, negativeListener)
        val dialog = builder.create()
        // Buttons exist only after the dialog is shown, so their colour and typeface are set in
        // the show listener, not on the builder.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_color) )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                getBoldTypeface(
                    context
                )
            // positiveButtonColor must be a color resource id. Context.getColor needs API 23 or
            // later, while the negative button uses ContextCompat.
            dialog.getButton(
                AlertDialog.BUTTON_POSITIVE
            ).setTextColor(context.getColor(positiveButtonColor))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                getBoldTypeface(
                    context
                )
        }
        // Runs on every close, whether from either button, back, or a tap outside, so onDismissed
        // cannot tell which one it was.
        dialog.setOnDismissListener {
            dismissListener?.onDismissed()
        }
        // Setting both keeps back and a tap outside consistent: either both close the dialog or
        // neither does.
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        // The dialog is already shown when returned, so callers only keep the handle to dismiss it
        // later.
        dialog.show()
        return dialog
    }

    /**
     * Show the action dialog.
     *
     * @param context The UI context.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param action The positive button title of the dialog.
     * @param positiveButtonColor The color of the positive button.
     * @param listener The listener for confirm dialog action. Can be null.
     * @param textColor The text color for dialog message.
     */
    fun showActionDialog(context: Context,
                         title: String,
                         textColor: Int,
                         message: String,
                         action: String,
                         positiveButtonColor : Int,
                         listener: ConfirmDialogListener?) {


        val dialogViewBinder: CheckableItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_confirm_type,
            null,
            false
        )
        // Unlike createConfirmDialog, no check box setup is done here, so the check box state is
        // left at the layout's default.
        dialogViewBinder.setSubtitle(title)
        dialogViewBinder.detailText.setTextColor(ContextCompat.getColor(context, textColor))
        dialogViewBinder.setLabel(message)

        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        builder.setView(dialogViewBinder.root)
        builder.setCustomTitle(null)
        // The listener is optional. With null, pressing the button only closes the dialog.
        builder.setPositiveButton(
            action
        ) { dialog, _ ->
            listener?.onConfirm(dialog)
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            // No negative button is set, so this styles a button that stays hidden.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_color) )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                getBoldTypeface(
                    context
                )
            dialog.getButton(
                AlertDialog.BUTTON_POSITIVE
            ).setTextColor(context.getColor(positiveButtonColor))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                getBoldTypeface(
                    context
                )
        }
        // The dialog cannot be closed by back or by a tap outside. The single positive button is
        // the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }

    /**
     * Show the action dialog.
     *
     * @param context The UI context.
     * @param dialogTitle The title of the dialog.
     * @param message The message of the dialog.
     * @param positiveButtonTitle The positive button title of the dialog.
     * @param positiveButtonColor The color of the positive button.
     * @param listener The listener for confirm dialog action. Can be null.
     * @param textColor The text color for dialog message.
     */
    fun showActionDialogWithDefaults(context: Context,
                                     dialogTitle: String,
                                     textColor: Int = context.getAttrColorId(android.R.attr.textColorPrimary),
                                     message: String,
                                     positiveButtonTitle: String,
                                     positiveButtonColor : Int = R.color.turtle_green,
                                     listener: ConfirmDialogListener? = null) {

        // Only supplies default text and button colours and passes the rest through unchanged.
        return showActionDialog(context,
            dialogTitle, textColor,
            message,
            positiveButtonTitle,
            positiveButtonColor, listener)

    }

    /**
     * Show the confirmation two button dialog.
     *
     * @param context The UI context.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param positiveButtonTitle The positive button title of the dialog.
     * @param positiveButtonClickeListener The listener for confirm dialog action(Positive).
     * @param negativeButtonTitle The negative button title of the dialog.
     * @param negativeButtonClickeListener The listener for confirm dialog action(Negative).
     * @param dismissListener The dismiss listener for dialog box.
     *
     */
    fun showTwoButtonDialog(
        context: Context,
        title: String,
        message: String,
        positiveButtonTitle: String,
        positiveButtonClickeListener: DialogInterface.OnClickListener,
        negativeButtonTitle: String,
        negativeButtonClickeListener: DialogInterface.OnClickListener,
        dismissListener: DialogInterface.OnDismissListener
    ) {
        // Unlike the other dialogs, the message text colour is not set, so the layout's default is
        // used.
        val dialogViewBinder: CheckableItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_confirm_type,
            null,
            false
        )
        dialogViewBinder.setSubtitle(title)
        dialogViewBinder.setLabel(message)


        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        // The show listener that styles the buttons is not set here, so the buttons keep the
        // AlertDialogStyle look.
        builder.apply {
            setView(dialogViewBinder.root)
            setCustomTitle(null)
            setPositiveButton(positiveButtonTitle, positiveButtonClickeListener)
            setNegativeButton(negativeButtonTitle, negativeButtonClickeListener)
            // The dismiss listener is set on the builder, so it is carried over to the dialog that
            // show() creates.
            setOnDismissListener(dismissListener)
            setCancelable(true)
            // The builder creates and shows the dialog itself, and the dialog is not returned, so
            // the caller cannot dismiss it in code.
            show()
        }
    }


    /**
     * Show toast message.
     *
     * @param context The UI context.
     * @param message The message of the toast.
     * @param duration The shown duration of the toast.
     */
    /**
     * Shows a dialog with one text field holding text, at most maxLength characters. The positive
     * button passes the trimmed text to the listener when it holds none of characters; Done on the
     * keyboard passes it and closes the dialog.
     */
    fun showInputDialog(context: Context,
                        title: String,
                        hint: String,
                        text: String,
                        positiveText: String,
                        listener: InputDialogListener,
                        maxLength: Int,
                        characters: Array<Char> = arrayOf('/')): AlertDialog {
        val binding = DialogInputTypeBinding.inflate(LayoutInflater.from(context), null, false)
        binding.setHint(hint)
        binding.editTextInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.editTextInput.setText(text)
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton(positiveText, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        binding.editTextInput.setOnEditorActionListener(EditorActionListener(binding, listener, dialog))
        dialog.setOnShowListener(RenameDialogShowListener(binding, context, dialog, listener, characters))
        dialog.show()
        return dialog
    }

    fun showToast(context: Context, message: String, duration: Int) {
        // Blank text, such as whitespace only, is dropped with no toast.
        if (message.isBlank()) {
            return
        }
        // Any failure to make or show the toast is passed to the logger and not thrown, so a
        // missing toast never crashes the caller.
        try {
            val toast = Toast.makeText(context, message, duration)
            toast.show()
        } catch (e: Exception){
            Timber.e(e)
        }
    }


    /**
     * Show toast message.
     * use default duration.
     *
     * @param context The UI context.
     * @param message The message of the toast.
     * @param duration The shown duration of the toast.
     */
    fun showToastWithDefaults(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        // The default duration is Toast.LENGTH_SHORT. The message is still dropped when blank.
        return showToast(context, message, duration)
    }


    /**
     * The listener for confirm dialog event.
     *
     */
    interface ConfirmDialogListener {
        /**
         * Gets the dialog so the handler can close it. Only the positive button calls this.
         */
        fun onConfirm(dialog: DialogInterface)
    }

    /**
     * The listener for Input confirm dialog event.
     *
     */
    interface InputDialogListener {
        /**
         * errorView is passed so the handler can show a validation error without closing the
         * dialog.
         */
        fun onInputConfirmed(dialog: DialogInterface, value: String, errorView: View?)
        fun onInputChanged(text: String)
    }

    /**
     * The dismiss listener for  dialog event.
     *
     */
    interface DialogDismissListener {
        /**
         * Called for every close, including back and a tap outside, and not only for the buttons.
         */
        fun onDismissed()
    }

}
