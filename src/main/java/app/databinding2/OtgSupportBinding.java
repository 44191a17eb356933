/*
 * Binds the OTG support layout to OtgSupportBaseBinding. The constructor has mapBindings fill five
 * slots from the root and the ids below, then passes four views to the base, tags the root and
 * schedules a first rebind. executeBindings only clears the dirty flags, because no view takes
 * data.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class OtgSupportBinding extends OtgSupportBaseBinding {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.title_text, 1);
    idToIndex.put(R.id.otg_img, 2);
    idToIndex.put(R.id.message_otg_support_fail, 3);
    idToIndex.put(R.id.otg_ok, 4);
  }

  /**
   * All bits are set until invalidateAll in the constructor sets 0x1. hasPendingBindings stays
   * true until the next executeBindings.
   */
  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public OtgSupportBinding(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, idToIndex));
  }

  private OtgSupportBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, ((TextView) bindings[3]),
        ((ImageView) bindings[2]),
        ((Button) bindings[4]),
        ((TextView) bindings[1]));
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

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
      dirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Nothing is observed (local field count 0), so every change report is ignored.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is accepted and ignored.
    return true;
  }
}
