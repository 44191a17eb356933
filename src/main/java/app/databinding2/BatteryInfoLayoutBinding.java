/*
 * Binds a battery info layout that declares no variables or expressions, so it only locates views
 * and tracks a dirty flag that executeBindings clears without touching any view. The public
 * constructor gathers the views into an array, and the private one hands them to the superclass
 * and schedules the first binding pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class BatteryInfoLayoutBinding extends BatteryInfoBinding {
  /**
   * Maps layout view ids to slot numbers in the bindings array; slot 0 is absent because the
   * constructor reads the root layout from it.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.battery_container, 1);
    sViewsWithIds.put(R.id.battery_percentage_icon, 2);
    sViewsWithIds.put(R.id.battery_percentage, 3);
    sViewsWithIds.put(R.id.battery_status, 4);
    sViewsWithIds.put(R.id.label_device_battery_status, 5);
  }

  /**
   * Starts at -1, every bit set, so the binding counts as pending from creation until the first
   * executeBindings.
   */
  public long dirtyFlags = -1L;

  public BatteryInfoLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
    // Six slots: the root at 0 plus the five ids above; the count must stay above the highest slot
    // number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BatteryInfoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[3], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (RelativeLayout) bindings[0]);
    // Clears the root's tag string, which mapBindings has already used to place it in slot 0.
    this.rootLayout.setTag(null);
    // Registers this binding on the root so DataBindingUtil.getBinding can return it later.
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
