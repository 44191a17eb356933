/*
 * Binds a hint and a helper text to a text input dialog. Each setter stores its value, sets its
 * own dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock
 * and pushes only the values whose bit, or the initial-bind bit, is set. The hint goes to the edit
 * text and the helper text to a separate text view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.pearl.R;

public class InputTypeDialogBinding
  extends DialogInputTypeBinding
{
  /**
   * Only the input layout is mapped by id, to slot 3. Slots 1 and 2 (helper view and edit text)
   * are found by their tags, and the root is slot 0, which gives the size 4.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();
  /**
   * -1 marks everything pending until invalidateAll() in the constructor sets the flags to 4.
   */
  public long dirtyFlags = -1L;
  public final TextView helperView;
  public final LinearLayout rootLayout;
  
  static
  {
    sViewIds.put(R.id.textInputLayout, 3);
  }
  
  public InputTypeDialogBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
  }
  
  private InputTypeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextInputEditText)bindings[2], (TextInputLayout)bindings[3]);
    this.editTextInput.setTag(null);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.helperView = ((TextView)bindings[1]);
    this.helperView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Bits are 1 for helper text, 2 for hint and 4 for the initial bind. After invalidateAll() the
   * flags are 4, so both apply. After setHint alone the flags are 2, so only the hint is set.
   */
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String helperTextValue = this.helperText;
    String hintValue = this.hint;
    // Mask 5 means a helper text change or the initial bind, and mask 6 means a hint change or the
    // initial bind.
    long helperTextDirty = 0x5 & dirtyFlags;
    if ((dirtyFlags & 0x6) != 0L) {
      // The hint is set on the edit text itself, not on the TextInputLayout.
      this.editTextInput.setHint(hintValue);
    }
    if (helperTextDirty != 0L) {
      TextViewBindingAdapter.setText(this.helperView, helperTextValue);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Id 32 is the helper text and id 9 the hint, matching the ids the setters pass to
    // notifyPropertyChanged. Any other id returns false.
    if (32 == variableId) {
      setHelperText((String)variable);
    } else {
      if (9 != variableId) {
        return false;
      }
      setHint((String)variable);
    }
    return true;
  }
  
  @Override
  public void setHelperText(String helperText)
  {
    // The field is written before bit 1 is set, so the pass that sees the bit reads the new helper
    // text.
    this.helperText = helperText;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
  
  @Override
  public void setHint(String hint)
  {
    // The field is written before bit 2 is set, so the pass that sees the bit reads the new hint.
    this.hint = hint;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
}
