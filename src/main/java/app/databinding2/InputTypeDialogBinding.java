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
  public static final SparseIntArray sViewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final TextView helperView;
  public final LinearLayout rootLayout;
  
  static
  {
    // Only the TextInputLayout is found by id, at slot 3. Root 0, helper text 1 and edit text 2
    // have their tags cleared instead.
    sViewIds.put(R.id.textInputLayout, 3);
  }
  
  public InputTypeDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, sViewIds));
  }
  
  private InputTypeDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (TextInputEditText)paramArrayOfObject[2], (TextInputLayout)paramArrayOfObject[3]);
    this.editTextInput.setTag(null);
    this.rootLayout = ((LinearLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.helperView = ((TextView)paramArrayOfObject[1]);
    this.helperView.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Bits are 1 for helper text, 2 for hint and 4 for the initial bind. After invalidateAll() the
   * flags are 4, so both apply. After setHint alone the flags are 2, so only the hint is set.
   */
  @Override
  public void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String str1 = this.helperText;
    String str2 = this.hint;
    long l2 = 0x5 & l1;
    if ((l1 & 0x6) != 0L) {
      // The hint goes on the edit text, not on the TextInputLayout.
      this.editTextInput.setHint(str2);
    }
    if (l2 != 0L) {
      TextViewBindingAdapter.setText(this.helperView, str1);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      long l = this.dirtyFlags;
      if (l != 0L) {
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
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  /**
   * Id 32 routes to setHelperText and id 9 to setHint. Other ids return false.
   */
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (32 == paramInt) {
      setHelperText((String)paramObject);
    } else {
      if (9 != paramInt) {
        return false;
      }
      setHint((String)paramObject);
    }
    return true;
  }
  
  @Override
  public void setHelperText(String paramString)
  {
    this.helperText = paramString;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
  
  @Override
  public void setHint(String paramString)
  {
    this.hint = paramString;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
}
