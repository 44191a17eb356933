/*
 * Data-binding class for a settings screen made of a CoordinatorLayout root, a toolbar and a
 * RecyclerView. The public constructor collects the views by ID into a three-slot array, with slot
 * 0 the root, and passes the list and toolbar to ListScreenBaseBinding. The layout has no
 * variables, so binding work amounts to setting and clearing mDirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class SettingsActivityBinding extends ListScreenBaseBinding {
  /**
   * Maps each view ID to its slot in the bindings array; slot 0 is kept for the root
   * CoordinatorLayout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.settings_recycler_view, 2);
  }

  /**
   * -1 sets every bit, so the binding starts dirty; invalidateAll sets it to 1 and executeBindings
   * sets it to 0.
   */
  public long mDirtyFlags = -1L;

  // views
  public final CoordinatorLayout rootLayout;

  public SettingsActivityBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private SettingsActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The RecyclerView from slot 2 goes before the Toolbar from slot 1, matching
    // ListScreenBaseBinding's parameter order.
    super(bindingComponent, root, 0, (RecyclerView) bindings[2], (Toolbar) bindings[1]);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    // Clears the view's tag once it has been used to look the view up; the dataBinding tag on root
    // lets this binding be found from the view again.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from invalidateAll until executeBindings has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
