package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.pearl.R;

/**
 * Exposes the input field and its TextInputLayout. hint and helperText are written only through
 * the abstract setters.
 */
public abstract class DialogInputTypeBinding
  extends ViewDataBinding
{
  public String helperText;
  public String hint;
  public final TextInputEditText editTextInput;
  public final TextInputLayout textInputLayout;
  
  public DialogInputTypeBinding(Object paramObject, View paramView, int paramInt, TextInputEditText paramTextInputEditText, TextInputLayout paramTextInputLayout)
  {
    super(paramObject, paramView, paramInt);
    this.editTextInput = paramTextInputEditText;
    this.textInputLayout = paramTextInputLayout;
  }
  
  public static DialogInputTypeBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    return (DialogInputTypeBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.dialog_input_type, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Subclasses store the value and flag it for the next bind pass.
   */
  public abstract void setHint(String paramString);
  
  public abstract void setHelperText(String paramString);
}
