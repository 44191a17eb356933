/*
 * Binds a device row layout to the StorageItemBinding view slots. The public constructor collects
 * the root and four mapped views. The private one passes them to the base, tags the root and
 * schedules a first rebind. executeBindings only clears the dirty flag, so no view is updated from
 * data.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class DeviceItemBinding extends StorageItemBinding {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.label_device_name, 1);
    idToIndex.put(R.id.battery_percentage_icon, 2);
    idToIndex.put(R.id.battery_percentage, 3);
    idToIndex.put(R.id.eject, 4);
  }

  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public DeviceItemBinding(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, idToIndex));
  }

  private DeviceItemBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Slots are reordered for the base: battery_percentage text (3), battery icon (2), eject (4),
    // then label_device_name (1).
    super(component, view, 0, ((TextView) bindings[3]),
        ((ImageView) bindings[2]),
        ((ImageView) bindings[4]),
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
    // No field is observed (local field count 0), so every change report is ignored.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for every variable id and keeps no value.
    boolean variableSet = true;
    return variableSet;
  }
}
