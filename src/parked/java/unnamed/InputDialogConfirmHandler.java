/*
 * Kotlin Function1 holding two button handlers for an InputDialog. Id 1 validates the typed name
 * and confirms it, and id 0 reports a dialog result and dismisses an AlertDialog. The owner is the
 * InputDialog in both cases. The type of the second argument depends on the id: an array of
 * forbidden Characters for id 1 and the AlertDialog for id 0. Pairing an id with the wrong
 * argument fails with ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.databinding2.InputDialogBinding;

import app.ext.ExtensionsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.InputDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class InputDialogConfirmHandler extends Lambda implements Function1 {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object owner;
    public final Object argument;

    public InputDialogConfirmHandler(int i, Object obj, Object obj2) {
        super(1);
        this.id = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            InputDialog inputDialog = (InputDialog) this.owner;
            Character[] invalidChars = (Character[]) this.argument;
            InputDialogBinding inputDialogBinding = inputDialog.binding;
            AppCompatEditText appCompatEditText = inputDialogBinding.editTextInput;
            // The text is trimmed before both the check and the confirmation, so "  a.txt " is
            // handled as "a.txt".
            String name = StringsKt.trim((CharSequence) String.valueOf(appCompatEditText.getText())).toString();
            // For an invalid name, the error is shown on the text layout and the listener is not
            // called.
            if (inputDialog.containsInvalidChars(name, invalidChars)) {
                InputDialogBinding inputDialogBinding2 = inputDialog.binding;
                TextInputLayout textInputLayout = inputDialogBinding2.textInputLayout;
                ViewDataBinding inputDialogBinding3 = inputDialog.binding;
                View view = inputDialogBinding3.getRoot();
                Context context = view.getContext();
                textInputLayout.setError(ExtensionsKt.getLocalizedString(context, R.string.message_invalid_name));
            } else {
                // onConfirm needs both a dialog and a listener. If either is null the name goes
                // nowhere, but focus is still requested below.
                Dialog dialog = inputDialog.dialog;
                if (dialog != null) {
                    InputDialog.DialogEventListener dialogEventListener = inputDialog.listener;
                    if (dialogEventListener != null) {
                        InputDialogBinding inputDialogBinding4 = inputDialog.binding;
                        dialogEventListener.onConfirm(dialog, name, inputDialogBinding4.textInputLayout, inputDialog.requestCode, inputDialog.extraData);
                    }
                }
                InputDialogBinding inputDialogBinding5 = inputDialog.binding;
                TextInputEditText textInputEditText = inputDialogBinding5.editTextInput;
                // Focus returns to the input after every valid submit, whether or not a listener
                // ran.
                inputDialog.requestEditFocus(textInputEditText);
            }
            return Unit.INSTANCE;
        }
        InputDialog inputDialog2 = (InputDialog) this.owner;
        InputDialog.DialogEventListener dialogEventListener2 = inputDialog2.listener;
        if (dialogEventListener2 != null) {
            // Reports true with the dialog's request code. The AlertDialog is dismissed even when
            // no listener is set.
            dialogEventListener2.onDialogResult(true, inputDialog2.requestCode);
        }
        ((AlertDialog) this.argument).dismiss();
        return Unit.INSTANCE;
    }
}
