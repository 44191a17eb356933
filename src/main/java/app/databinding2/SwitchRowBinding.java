/*
 * Binds a row with a text view and a switch, writing a string into the text view. setText, or
 * setVariable with id 23, stores the string, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes both bits and writes the stored text when either
 * is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

public class SwitchRowBinding extends TextItemBinding {
  /**
   * Only the switch and the separater view have ids. The root (slot 0) and slot 1 are found by
   * tag, and the constructor clears those tags.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.switch_view, 2);
    idToIndex.put(R.id.separater, 3);
  }

  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public SwitchRowBinding(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, idToIndex));
  }

  private SwitchRowBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The base receives the separater view (slot 3), the text view (slot 1) and the switch (slot
    // 2) in that order.
    super(component, view, 0, ((View) bindings[3]),
        ((TextView) bindings[1]),
        ((SwitchCompat) bindings[2]));
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);

    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false, and a non-String value for id 23 throws ClassCastException.
    if (23 == variableId) {
      setText((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(String TextItem) {
    this.text = TextItem;
    synchronized(this) {
      dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String TextItem = text;
    // 0x3 matches a text change or a full rebind. Example: setText("Sound") gives 0x1, so the
    // title shows Sound. A bare invalidateAll gives 0x2 and rewrites the stored text, which is
    // null if none was set.
    if ((dirtyFlags & 0x3) != 0) {
      TextViewBindingAdapter.setText(this.titleText, TextItem);
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }
}
