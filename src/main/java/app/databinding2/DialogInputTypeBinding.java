/*
 * Declares a bindable hint and helper text for a text input dialog and exposes its edit text and
 * input layout. Subclasses implement the two setters. inflate() builds the dialog_input_type
 * layout with the default binding component and casts the result.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.pearl.R;

public abstract class DialogInputTypeBinding
  extends ViewDataBinding
{
  public String helperText;
  public String hint;
  public final TextInputEditText editTextInput;
  public final TextInputLayout textInputLayout;
  
  public DialogInputTypeBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText editTextInput, TextInputLayout textInputLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.editTextInput = editTextInput;
    this.textInputLayout = textInputLayout;
  }
  
  /**
   * With attachToRoot false, the root only supplies layout parameters and the inflated view comes
   * back unattached.
   */
  public static DialogInputTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return (DialogInputTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_input_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public abstract void setHint(String hint);
  
  public abstract void setHelperText(String helperText);
}
