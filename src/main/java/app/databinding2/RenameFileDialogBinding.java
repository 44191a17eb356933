/*
 * Binds the rename dialog with two variables, text (id 32) and hint (id 9). Each setter stores its
 * value, sets its own dirty bit (0x1 for text, 0x2 for hint) and requests a rebind; invalidateAll
 * sets 0x4. executeBindings copies text into the caption view and hint into the edit text, each
 * only when its own bit or 0x4 is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.pearl.R;

public class RenameFileDialogBinding extends InputDialogBinding  {

  /**
   * Only the input layout is found by id; the root, caption and edit text sit in slots 0 to 2 by
   * tag.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textInputLayout, 3);
  }

  // views
  public final TextView caption;

  public long dirtyFlags = -1;

  public RenameFileDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private RenameFileDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextInputEditText) bindings[2], (TextInputLayout) bindings[3]);
    this.rootLayout.setTag(null);
    this.editTextInput.setTag(null);
    // Assigned after super because InputDialogBinding has no field for the caption.
    caption = (TextView) bindings[1];
    caption.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies in both masks, 0x6 and 0x5, so a full refresh applies both hint and text.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // These ids must match the ones passed to notifyPropertyChanged in setText and setHint; a
    // non-String value throws ClassCastException, while null is stored.
    if (32 == variableId) {
      setText((String) variable);
    } else if (9 == variableId) {
      setHint((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public void setHint(@Nullable String Hint) {
    this.hint = Hint;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
      String TextRenameFileDialog = text;
      String HintRenameFileDialog = hint;
    // Example: after only setText the flags are 0x1, so 0x1 & 0x6 is 0 and the hint is skipped,
    // while 0x1 & 0x5 is nonzero and the caption is updated.
    if ((dirtyFlags & 0x6L) != 0) {
      // The hint goes to the edit text, not to textInputLayout.
      this.editTextInput.setHint(HintRenameFileDialog);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.caption, TextRenameFileDialog);
    }
  }
}
