/*
 * Binds the report problem screen, which declares no variables, so binding only locates views and
 * clears a dirty flag. Eight slots from mapBindings go to ReportProblemBinding, with the
 * coordinator root in slot 0 and the toolbar, labels and two buttons in slots 1 to 7.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class ReportProblemActivityBinding extends ReportProblemBinding {
  /**
   * Slot 0 is not listed; the root coordinator is found by its tag.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tvTroubleShoot, 2);
    sViewsWithIds.put(R.id.tvCustomerSupp, 3);
    sViewsWithIds.put(R.id.customer_support_button, 4);
    sViewsWithIds.put(R.id.tvSendLogs, 5);
    sViewsWithIds.put(R.id.cannot_connect_label, 6);
    sViewsWithIds.put(R.id.report_problem_button, 7);
  }

  /**
   * All bits set, so the binding reads as pending until the first executeBindings.
   */
  public long dirtyFlags = -1L;

  public ReportProblemActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots, the highest being 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ReportProblemActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order; each cast must match the view type at that slot, such
    // as Button for slots 4 and 7.
    super(bindingComponent, root, 0, (TextView) bindings[6], (Button) bindings[4], (CoordinatorLayout) bindings[0], (Button) bindings[7], (Toolbar) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2]);
    // Clears the root's tag string once mapBindings has used it.
    this.coordinator.setTag(null);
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
    // Any id reports as set; nothing is stored.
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
