/*
 * Abstract base for a one-field text input dialog, holding its root, edit text and input layout
 * plus text and hint values whose setters a subclass implements to store them and trigger a
 * rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextInputEditText editTextInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Set through setText; RenameFileDialogBinding shows it in a caption view, not in the edit text.
   */
  public String text;

  public String hint;

  /**
   * Only stores the three views.
   */
  public InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextInputEditText editTextInput, TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.editTextInput = editTextInput;
    this.textInputLayout = textInputLayout;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setHint(@Nullable String hint);
}
